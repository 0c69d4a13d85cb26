/*
 * Serves one accepted connection at a time. It registers the client with the server, then sends
 * back each received character except line breaks, one per line. This ends on a 'z' or at end of
 * stream, when the socket is closed and the client deregistered.
 */
package flat.util.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

public class EchoClientManager extends ClientManager
{
	protected MultipleClientServer myServer = null;
	protected ServerSocket mySocket = null;


	public EchoClientManager(MultipleClientServer server, ServerSocket s)
	{
		super(server, s);
		myServer = server;
		myServerSocket = s;
	}


	public void processInput(Socket socket)
	{
		Client client;
		PrintWriter out;
		BufferedReader in;
		int inputLine;

		client = myServer.addClient(socket);

		// read from this socket and echo each character back out until 'z' is typed.
		try {
			out = new PrintWriter(socket.getOutputStream());
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

			out.println("Type z to exit");
			out.flush();

			while (true) {

				inputLine = in.read();

				// read returns -1 at end of stream, so a client that disconnects without typing z
				// is released too.
				if ((inputLine == 'z') || (inputLine == -1)) {
					socket.close();
					myServer.removeClient(client);
					break;
				} else if ((inputLine != '\n') && (inputLine != '\r')) {
					out.println(" --> " + (char)inputLine);
					out.flush();
				}
			}
		} catch (IOException e) {
			// A reset or failed connection is closed and deregistered too.
			try {
				socket.close();
			} catch (IOException ce) {
			}
			myServer.removeClient(client);
			return;
		}
	}
}
