/*
 * Empty class with only a no-argument constructor and no state.
 */
package neo.gate.service.action.mworld;

public class ProVMSImplement  {
  
  public ProVMSImplement()
  {
      
  }
 
}
