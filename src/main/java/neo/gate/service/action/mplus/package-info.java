/**
 * The beans of UserManagerServiceStub travel as their fields (JAXB), their types named in a
 * namespace of their own, apart from the operations' elements.
 */
@XmlSchema(namespace = "http://beans.usermanager.mplus/")
@XmlAccessorType(XmlAccessType.FIELD)
package neo.gate.service.action.mplus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchema;
