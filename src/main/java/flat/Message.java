package flat;

import flat.util.net.Client;

/**
 * One quoted string from a client, queued with the Client it came from.
 */
public class Message {
	protected String TheMessage;
	protected Client TheClient;

	/**
	 * The text and the client are kept together; neither is checked for null.
	 */
	public Message(String message, Client client) {
		TheMessage = message;
		TheClient = client;
	}

	public Client getClient() {
		return TheClient;
	}

	public String getMessage() {
		return TheMessage;
	}
}
