package neo.gate.util.mis;

import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.ParseException;

import neo.gate.util.prop.UserProperties;
import neo.gate.util.prop.UserPropertiesFactory;

/**
 *
 * <p>Title: MailSenderBean</p>
 *
 * <p>Description: This class using for send email </p>
 *
 *
 */

public class MailSenderBean
{
  // init properties values
  private int sent = 0;
  public ArrayList attachFile = new ArrayList();
  private ArrayList to = new ArrayList();
  private ArrayList cc = new ArrayList();
  private ArrayList bcc = new ArrayList();
  private ArrayList reply = new ArrayList();
  private InternetAddress[] toAddrs = null;
  private InternetAddress[] ccAddrs = null;
  private InternetAddress[] bccAddrs = null;
  private InternetAddress[] replyAddrs = null;
  private String mailServerHost = "";
  private int mailServerPort = 25;
  private String from = "";
  private String subject = "";
  private String content = "";
  private boolean authenticate = true;
  private String username = "";
  private String password = "";
  private String priority = "Normal";
  private String priorityNumber = "3";

  
  private UserProperties userProperties = null;

  /**
   * Constructor
   */
  public MailSenderBean() throws Exception
  {
    UserProperties prop = UserPropertiesFactory.getInstance("util/miscellaneous/MailAuthenticator.properties");
    this.setUserProperties(prop);
    setMailServerHost(prop.getProperty("mailServerHost"));
    try{
    	setMailServerPort(Integer.parseInt(prop.getProperty("mailServerPort")));
    }catch(Exception e){
    	//do nothing
    }
    setFrom(prop.getProperty("from"));
    setAuthenticate(Boolean.valueOf(prop.getProperty("authenticate")).booleanValue());

    setUsername(prop.getProperty("username"));
    setPassword(prop.getProperty("password"));

    setPriorityNumber(prop.getProperty("priorityNumber"));
    setPriority(prop.getProperty("priority"));
  }

  public String getReceivers(){
	  String ret="";
	  for (int i=0;i<this.toAddrs.length;i++)
	  {
		  String tmp=this.toAddrs[i].toString();
	      ret=ret+(i>0?", ":"")+tmp;
	  }
	  return ret;
  }
  
  
  public void addAttachFile(String path) throws AddressException,
  											    MessagingException
  {
	if(path!= null)
	{
	int i = path.lastIndexOf("/");
    if(i == -1)
      i = path.lastIndexOf("\\");

    String filename = path.substring(i + 1, path.length());
    String []tmp=new String[2];
    tmp[0]=path;
    tmp[1]=filename;
    this.attachFile.add(tmp);
	}

  }

  public void addAttachFile(String path,String filename) throws AddressException,
  											    MessagingException
  {

    String []tmp=new String[2];
    tmp[0]=path;
    tmp[1]=filename;
    this.attachFile.add(tmp);

  }


  /**
   * set receiver in TO
   * @param address email address of user
   * @throws AddressException in case can not get internet address
   * @throws MessagingException in case address is illegal
   */
  public void setReceiver(String address) throws AddressException,
      MessagingException {
    toAddrs = new InternetAddress[1];
    toAddrs[0] = new InternetAddress(address);
    to.clear();
    to.add(address);
  }


  /**
  * add receiver in TO
  * @param address email address of user
  * @throws AddressException in case can not get internet address
  * @throws MessagingException in case address is illegal
  */
 public void addReceiver(String address) throws AddressException,
     MessagingException
 {
   System.out.println("adding address.."+address);
   to.add(address);
   int len = to.size();
   toAddrs = new InternetAddress[len];
   for (int i=0;i<len;i++)
   {
     toAddrs[i]=new InternetAddress((String)to.get(i));
   }

 }


 public void addCC(String address) throws AddressException,
   MessagingException
{
  cc.add(address);
int len = cc.size();
ccAddrs = new InternetAddress[len];
for (int i=0;i<len;i++)
{
  ccAddrs[i]=new InternetAddress((String)cc.get(i));
}

}


public void addBCC(String address) throws AddressException,
  MessagingException
{
  bcc.add(address);
  int len = bcc.size();
  bccAddrs = new InternetAddress[len];
  for (int i=0;i<len;i++)
  {
    bccAddrs[i]=new InternetAddress((String)bcc.get(i));
  }

 }

 public void addReply(String address) throws AddressException,
      MessagingException
  {
    reply.add(address);
    int len = reply.size();
    replyAddrs = new InternetAddress[len];
    for (int i = 0; i < len; i++)
    {
      replyAddrs[i] = new InternetAddress( (String) reply.get(i));
    }

  }


  /**
   * send a mail to TO,CC,BCC with parameter in controller
   * @throws Exception in case can not send mail
   */
  public void sendMail() throws Exception
  {
    // gets system properties
    Properties mailProps = System.getProperties();
    mailProps.put("mail.smtp.host", getMailServerHost());
    mailProps.put("mail.smtp.port", String.valueOf(getMailServerPort()));

    Session mailSession = null;
    SecurityManager security = System.getSecurityManager();

    if (isAuthenticate())
    {
    	System.out.println("AUTHENTICATING.....");
      mailProps.put("mail.smtp.auth", "true");
      // if need authentication, create new Session
      Authenticator auth = new ExtAuthenticator(getUsername(), getPassword());
      if (security == null)
      {
        mailSession = Session.getInstance(mailProps, auth);
      }
      else
      {
        mailSession = Session.getDefaultInstance(mailProps, auth);
      }
    }
    else
    {
    	System.out.println("NO NEED AUTHENTICATE");
    mailProps.put("mail.smtp.auth", "false");
    // no authentication needed, create Session without authenticator
    if (security == null)
    {
      mailSession = Session.getInstance(mailProps, null);
    }
    else
    {
      mailSession = Session.getDefaultInstance(mailProps, null);
    }
  }
  // enable the java mail debug mode. To disable, set this to false
  mailSession.setDebug(true);

    // create a message with the Session
    MimeMessage message = new MimeMessage(mailSession);

    // set basic message property
    message.setFrom(new InternetAddress(getFrom()));

    //set received address
    //set receiver in TO
    message.setRecipients(Message.RecipientType.TO, toAddrs);
    // set receiver in CC
    message.setRecipients(Message.RecipientType.CC, ccAddrs);
    // set receiver in BCC
    message.setRecipients(Message.RecipientType.BCC, bccAddrs);

    message.setReplyTo(replyAddrs);

    //set mail subject
    message.setSubject(getSubject(),"Windows-1252");

    //set header for mail
    message.setHeader("X-MSMail-Priority", getPriority());
    message.setHeader("X-Mailer", "Mail Sender 1.0");
    message.setHeader("X-Priority", getPriorityNumber());
    message.setHeader("X-MimeOLE", "Example's Member");
    message.setHeader("Content-Transfer-Encoding","quoted-printable");

    //set sent date
    message.setSentDate(new Date());

    Multipart multipart = new MimeMultipart();
    BodyPart messageBodyPart = new MimeBodyPart();


    //set content for mail

    DataHandler textHandler=new DataHandler(this.getContent(),"text/html;charset=\"Windows-1252\"");
    messageBodyPart.setDataHandler(textHandler);
    messageBodyPart.setContent(this.getContent(),"text/html;charset=\"Windows-1252\"");
    messageBodyPart.setDataHandler(textHandler);

    multipart.addBodyPart(messageBodyPart);

    messageBodyPart.setHeader("Content-Transfer-Encoding","quoted-printable");

    for(int i=0;i<this.attachFile.size();i++){
	    messageBodyPart = new MimeBodyPart();
	
	    // create the attachment message part
	    messageBodyPart = new MimeBodyPart();
	    messageBodyPart.setHeader("Content-Transfer-Encoding","base64");
	
	    // attach the file to the message
	
	    String []tmp=(String[])attachFile.get(i);
	    DataSource source = new FileDataSource(tmp[0]);
	    messageBodyPart.setDataHandler(new DataHandler(source));
	    messageBodyPart.setFileName(tmp[1]);
	    multipart.addBodyPart(messageBodyPart,i+1);
    }

    message.setContent(multipart);

    // send the email
    try
    {
      // sent message
      Transport.send(message);
      System.out.println("SENT");
      setSent(1);
    }
    catch (AddressException aEx)
    {
      // send to email address exception
      System.out.println(
          "Invalid email address(es). Please provide valid ones for this transaction: " +
          aEx.getMessage());
      setSent(0);
      throw aEx;
    }
    catch (ParseException pEx)
    {
      // parse to mail exception
      System.out.println(
          "Invalid RFC822 or MIME headers. Please check your email settings or contact sys admin for assistance:" +
          pEx.getMessage());
      setSent(0);
      throw pEx;
    }
    catch (Exception ex)
    {
      // exception can send mail
      ex.printStackTrace(); //log the stack trace for unknown cause
      setSent(0);
      throw ex;
    }
  }

  /**
   * send mail status
   * @return 1 if the mail was sent successfully, otherwise 0
   */
  public int isSent()
  {
    return this.getSent();
  }

  // getter and setter properties
  /**
	 * @param  mailServerHost  The mailServerHost to set.
	 */
  public void setMailServerHost(String mailServerHost)
  {
    this.mailServerHost = mailServerHost;
  }

  /**
	 * @return Returns the mailServerHost.
	 */
  public String getMailServerHost()
  {
    return this.mailServerHost;
  }

  /**
	 * @param  mailServerPort  The mailServerPort to set.
	 */
  public void setMailServerPort(int mailServerPort)
  {
    this.mailServerPort = mailServerPort;
  }

  /**
	 * @return Returns the mailServerPort.
	 */
  public int getMailServerPort()
  {
    return this.mailServerPort;
  }

  /**
	 * @param  from  The from to set.
	 */

  public void setFrom(String from)
  {
    this.from = from;
  }

  /**
	 * @return Returns the from.
	 */
  public String getFrom()
  {
    return this.from;
  }

  /**
	 * @param  subject  The subject to set.
	 */

  public void setSubject(String subject)
  {
    this.subject = subject;
  }

  /**
	 * @return Returns the subject.
	 */
  public String getSubject()
  {
    return this.subject;
  }

  /**
	 * @param  content  The content to set.
	 */

  public void setContent(String content)
  {
    this.content = content;
  }

  /**
	 * @return Returns the content.
	 */
  public String getContent()
  {
    return this.content;
  }

  /**
	 * @param  authenticate  The authenticate to set.
	 */

  public void setAuthenticate(boolean authenticate)
  {
    this.authenticate = authenticate;
  }

  /**
	 * @return Returns the authenticate.
	 */
  public boolean isAuthenticate()
  {
    return this.authenticate;
  }

  /**
	 * @param  username  The username to set.
	 */

  public void setUsername(String username)
  {
    this.username = username;
  }

  /**
	 * @return Returns the username.
	 */
  public String getUsername()
  {
    return this.username;
  }

  /**
	 * @param  password  The string password to set.
	 */
  public void setPassword(String password)
  {
    this.password = password;
  }

  /**
	 * @return Returns the string password.
	 */
  public String getPassword()
  {
    return this.password;
  }

  /**
	 * @param  priority  The priority to set.
	 */
  public void setPriority(String priority)
  {
    this.priority = priority;
  }

  /**
	 * @return Returns the priority.
	 */
  public String getPriority()
  {
    return this.priority;
  }

  /**
	 * @param  priorityNumber  The priorityNumber to set.
	 */
  public void setPriorityNumber(String priorityNumber)
  {
    this.priorityNumber = priorityNumber;
  }

  /**
	 * @return Returns the priorityNumber.
	 */
  public String getPriorityNumber()
  {
    return this.priorityNumber;
  }

  /**
	 * @param  sent  The sent status to set.
	 */
  public void setSent(int sent)
  {
    this.sent = sent;
  }

  /**
	 * @return Returns the sent status.
	 */
  public int getSent()
  {
    return this.sent;
  }

  public static void main(String[] args) throws Exception {
	  MailSenderBean mailSender=new MailSenderBean();
	  mailSender.setSubject("Toi Yeu Viet nam");
	  mailSender.addReceiver("recipient@mail.example");
	  mailSender.setContent("Hello dai ca");
	  mailSender.sendMail();
	  
  }

public void setUserProperties(UserProperties userProperties) {
	this.userProperties = userProperties;
}

public UserProperties getUserProperties() {
	return userProperties;
}
}
