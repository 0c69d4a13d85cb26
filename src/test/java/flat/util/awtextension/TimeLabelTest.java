/*
 * Checks that a TimeLabel shows hours:minutes:seconds with as many decimal places as its
 * precision.
 */
package flat.util.awtextension;

import static org.junit.Assert.*;

import org.junit.Test;

public class TimeLabelTest {

  @Test
  public void secondsKeepTheirPrecision() {
    String[] expected = {"1:2:5.0", "1:2:5.6", "1:2:5.67", "1:2:5.678"};
    for (int precision = TimeLabel.SECONDS; precision <= TimeLabel.THOUSANDTHS; precision++) {
      TimeLabel label = new TimeLabel("", precision, 0L);
      // 3725678 ms is 1 h, 2 min and 5.678 s; the expected texts cut off digits rather than round,
      // as in 5.6 for one place.
      label.setValue(3725678L);
      assertEquals(expected[precision], label.getText());
    }
  }
}
