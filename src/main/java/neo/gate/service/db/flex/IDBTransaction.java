/*
 * Declares a getter and setter for attaching a DBTransactionManager to implementers.
 */
package neo.gate.service.db.flex;

public interface IDBTransaction {
  public abstract void setDbTransactionManager(DBTransactionManager dbTrans);
  public abstract DBTransactionManager getDbTransactionManager();
}
