package neo.gate.service.action.bgm;

/**
 * Sweeps the Pool slots as funring.CheckConnection does: a slot in use (1) for over 60 s is
 * closed and released (2), a released slot idle for over 300 s is closed and freed (0); 3 marks
 * a slot being reset. A run within 30 s of the last sweep does nothing.
 */
public class CheckConnection implements Runnable {

    private static long lastCheckTime = 0;

    public void run() {
	synchronized (CheckConnection.class) {
	    if (System.currentTimeMillis() - lastCheckTime <= 30 * 1000) {
		return;
	    }
	    lastCheckTime = System.currentTimeMillis();
	}
	for (int i = 0; i < Pool.cons.length; i++) {
	    if (Pool.consState[i] == 1 && System.currentTimeMillis() - Pool.useTime[i] > 60 * 1000) {
		close(i, (byte) 2);
	    }
	    if (Pool.consState[i] == 2 && System.currentTimeMillis() - Pool.useTime[i] > 300 * 1000) {
		close(i, (byte) 0);
	    }
	}
    }

    private void close(int i, byte state) {
	Pool.consState[i] = 3;
	Pool.useTime[i] = System.currentTimeMillis();
	try {
	    if (Pool.cons[i] != null) {
		Pool.cons[i].disconnect();
		Pool.cons[i] = null;
	    }
	    Pool.consState[i] = state;
	    System.out.println("Closed BGMS connection " + i + ", state " + state);
	} catch (Exception e) {
	    e.printStackTrace();
	    Pool.cons[i] = null;
	    Pool.consState[i] = state;
	}
    }

    public void start() {
	new Thread(this).start();
    }
}
