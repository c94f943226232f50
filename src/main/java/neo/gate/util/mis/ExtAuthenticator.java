package neo.gate.util.mis;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Answers the SMTP server's login with the user name and password it was made with.
 */
public class ExtAuthenticator extends Authenticator {

	private String user;

	private String pass;

	public ExtAuthenticator(String user, String pass) {
		this.user = user;
		this.pass = pass;
	}

	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, pass);
	}
}
