package talsavio;

/**
 * This class generates an animation of the laser scans.
 *
 * @see LaserShow
 */


class LaserAnimator implements Runnable {

  Thread thread;
  LaserShow owner;

  /**
   * The thread starts as soon as the animator is built.
   */
  public LaserAnimator(LaserShow laserOwner){
    owner = laserOwner;
    // The newest animator is the owner's, so one still pausing after Stop ends at its next check.
    owner.Animator = this;
    thread = new Thread(this);
    thread.start();
  }

  public void pause(long millis) {
    try { Thread.currentThread().sleep(millis); }
    catch (InterruptedException e) { }
  }

  /**
   * The flag is checked once per 250 ms step, so stopping can lag by one display and pause.
   */
  public void run() {
    while (owner.getAnimating() && (owner.Animator == this)) {
      owner.displayNextData();
      pause(250);
    }
    thread.stop();
  }

}
