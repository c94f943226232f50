package neo.gate.service.action.newservices;

/**
 * Bean returned by the SMSGWFunction chargeFee operation (type {http://smsgw.Service.telsoft}Local);
 * no caller reads its fields.
 */
public class Local implements java.io.Serializable {
}
