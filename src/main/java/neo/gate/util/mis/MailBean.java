package neo.gate.util.mis;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Tiện ích send mail SMTP sử dụng java mail api
 */
public class MailBean {
	
	private String smtp;
	private String to;
	private String from;
	private String subject;
	private String content;
	public int noOfMails =1;
	private boolean isSent;
	private String message;
	public int count=0;
	
	
	public String getSmtp() {
		return smtp;
	}

	public String getTo() {
		return to;
	}
	public String getFrom() {
		return from;
	}
	public String getSubject() {
		return subject;
	}
	public String getContent() {
		return content;
	}
	public int getNoOfMails() {
		return this.noOfMails;
	}
	public boolean getIsSent() {
		return this.isSent;
	}
	public String getMessage() {
		try {
			send();	
		} catch (Exception e) {
			message=e.getMessage();
			e.printStackTrace();
		}
		return message;
	}
	public void setSmtp(String val) {
		this.smtp=val;
	}
	public void setTo(String val) {
		this.to=val;
	}
	public void setFrom(String val) {
		this.from=val;
	}
	public void setSubject(String val) {
		this.subject=val;
	}
	public void setContent(String val) {
		this.content=val;
	}
	public void setNoOfMails(int val) {
		this.noOfMails=val;
	}
	public boolean send() throws Exception {
		//setup mailserver
		boolean ret=false;
		Properties prop = System.getProperties();
		System.out.println("SMTP:"+this.smtp);
		prop.put("mail.smtp.host", this.smtp);//quan trong
		prop.put("smtp.transport.protocol", "smtp");
		prop.put("mail.smtp.auth","false");
		Session ses = Session.getDefaultInstance(prop);
		ses.setDebug(true);
		Message mail = new MimeMessage(ses);
		InternetAddress[] addresses = (InternetAddress[]) null;
		try {
			//set receiver
			if (this.to!=null) {
				addresses = InternetAddress.parse(this.to,false);
				mail.addRecipients(Message.RecipientType.TO, addresses);
				if (this.from!=null) {
					mail.setFrom(new InternetAddress(this.from));
					//set tieu de
					if (this.subject!=null) {
						mail.setSubject(this.subject);
					} else {
						mail.setSubject("");
					}
					//set noi dung
					if (this.content!=null) {
						mail.setText(this.content);
					} else {
						mail.setText("");
					}
					System.out.println("sending...:"+this.to+", "+this.from);
					//gui mail
					for (int i=0;i<this.noOfMails;i++) {
						try {
							Transport.send(mail);	
							count++;
						}catch(Exception e) {
							e.printStackTrace();
						}						
					}
					if (count>0) {
						ret=true;
						this.message=count+" mails Sent Successful";
					}
				} else {
					throw new MessagingException("Field 'From' cannot be left blank");
				}
			} else {
				throw new MessagingException("Field 'To' cannot be left blank");
			}
		} catch(Exception e) {
			e.printStackTrace();
			throw new Exception("Unnable to send your mail. Check you mailserver and some else");
		}
		return ret;
	
	}
	public static void main(String[] args) {
		String to="recipient@mail.example";
		String from="sender@mail.example";
		String subject="ok";
		String content="uh";
		String smtp="10.252.6.30";		
		MailBean bean=new MailBean();
		bean.setTo(to);
		bean.setFrom(from);
		bean.setSubject(subject);
		bean.setContent(content);
		bean.setSmtp(smtp);
		String msg=bean.getMessage();
		System.out.println(msg);
	
	}
	
}
