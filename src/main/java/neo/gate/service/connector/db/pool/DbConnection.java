/*
 * Holds one JDBC connection together with pool bookkeeping: its creation and last-use times in
 * milliseconds, a busy flag and an integer status, all set and read through plain accessors.
 */
package neo.gate.service.connector.db.pool;

import java.sql.Connection;

public class DbConnection {

	private long createdTime;
	private long usedTime;
	private Connection connection;
	private boolean busy;
	private int status;

	public DbConnection() {
	}

	/**
	 * Stamps both times with the current clock, sets status to 1 and marks the connection as not
	 * busy.
	 */
	public DbConnection(Connection conn){
		connection = conn;
		createdTime = System.currentTimeMillis();
		usedTime = System.currentTimeMillis();
		status = 1;
		busy = false;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}
	public long getCreatedTime() {
		return createdTime;
	}

	public void setUsedTime(long usedTime) {
		this.usedTime = usedTime;
	}
	public long getUsedTime() {
		return usedTime;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}
	public Connection getConnection() {
		return connection;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}
	public boolean isBusy() {
		return busy;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}

}
