/*
 * Wraps one PPClient with pool bookkeeping: creation and last-use timestamps, a busy flag and a
 * numeric status, all plain fields that callers set.
 */
package neo.gate.service.connector.telnet.pool;

import neo.gate.service.connector.telnet.INGate.PPClient;

public class TelnetConnection {
	private long createdTime;
	private long usedTime;
	private PPClient connection;
	private boolean busy;
	private int status;

	public TelnetConnection() {

	}

	/**
	 * Stamps both times with the current clock, sets status 1 and marks it not busy; the
	 * no-argument constructor leaves every field at zero, false or null.
	 */
	public TelnetConnection(PPClient conn) {
		this.connection = conn;
		this.createdTime = System.currentTimeMillis();
		this.usedTime = System.currentTimeMillis();
		this.status = 1;
		this.busy = false;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public long getCreatedTime() {
		return this.createdTime;
	}

	public void setUsedTime(long usedTime) {
		this.usedTime = usedTime;
	}

	public long getUsedTime() {
		return this.usedTime;
	}

	public void setConnection(PPClient connection) {
		this.connection = connection;
	}

	public PPClient getConnection() {
		return this.connection;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public boolean isBusy() {
		return this.busy;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return this.status;
	}

	/**
	 * False when no client is held, otherwise the client's own isConnected answer.
	 */
	public boolean isCreated() {
		return connection == null ? false:connection.isConnected();
	}

	/**
	 * Gives "block_client_" followed by the client's toString, or "null" when there is none.
	 */
	public String toString() {
		String retVal = "block_client_";
		if (connection != null) {
			retVal += connection;
		} else {
			retVal += "null";
		}
		return retVal;
	}
}
