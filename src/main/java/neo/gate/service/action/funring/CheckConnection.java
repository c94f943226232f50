/*
 * Clears stale connections held in Pool's static arrays, running each scan on a new thread per
 * start call. A scan runs only if more than 30 seconds have passed since the last one in any
 * instance, because lastCheckTime is class-wide and updated under the class lock. A slot moves
 * from state 1 to 2 when its use time is over 60 seconds old, and from 2 to 0 when over 300
 * seconds old, passing through 3 while its connection is disconnected and nulled. count tracks
 * started checks whose run has not finished.
 */
package neo.gate.service.action.funring;

import java.io.Serializable;

public class CheckConnection implements Runnable, Serializable {

    /**
     * Holds the thread from the latest start; a later start overwrites it.
     */
    public Thread thread;
    public static Pool db = null;
    private static long lastCheckTime = 0;
    private static int count = 0;

    public CheckConnection() {
        super();
    }

    @Override
	public void run() {
        try {

            boolean due = false;
            synchronized (CheckConnection.class) {
                // Example: last check at 0 and now at 31000 ms gives 31000 > 30000, so this call
                // scans and stamps 31000; a call at 50000 then skips.
                if (System.currentTimeMillis() - lastCheckTime > 30 * 1000) {
                    lastCheckTime = System.currentTimeMillis();
                    due = true;
                }
            }
            // The scan runs outside the lock, so a slow disconnect does not hold up other threads
            // deciding whether they are due.
            if (due) {
                System.out.println("Funring Connection checking is running...");
                processData();
            }

        } catch (Exception ez) {
            ez.printStackTrace();
        }

        // Runs whether the scan happened, was skipped or threw, balancing the increment in start.
        synchronized (CheckConnection.class) {
            count--;
        }

    }

    private void processData() {
        try {
            if (db == null) {
                db = new Pool();
            }

            // The loop bound comes from cons, so consState and useTime must be at least as long.
            int max = Pool.cons.length;

            for (int i = 0; i < max; i++) {

                //x. Kiem tra timeout
                if (Pool.consState[i] == 1 && System.currentTimeMillis() - Pool.useTime[i] > 60 * 1000) {
                    Pool.consState[i] = 3; //x. Dang reset
                    System.out.println("Reset FUNRING.UserManage connection " + i + "-timeout");
                    // Refreshing the use time means the idle check below, on this same pass, sees
                    // about zero elapsed and leaves the slot in state 2 for another 300 seconds.
                    Pool.useTime[i] = System.currentTimeMillis();
                    try {
                        if (Pool.cons[i] != null) {
                            Pool.cons[i].disconnect();
                            Pool.cons[i] = null;
                            System.out.println("CLOSE FUNRING.UserManage CONNECTION " + i + " COMPLETED RESET OK 1");
                        }
                        Pool.consState[i] = 2; //x. Reset ok
                        System.out.println("CLOSE FUNRING.UserManage CONNECTION " + i + " COMPLETED RESET OK 2");
                    } catch (Exception e) {
                        // If disconnect throws, the slot is still cleared and set to 2 so it does
                        // not stay in state 3.
                        e.printStackTrace();
                        Pool.cons[i] = null;
                        Pool.consState[i] = 2;
                    }

            	}            	            	

                // Example: a state 2 slot last used 301 seconds ago is disconnected and set to 0;
                // one used 299 seconds ago is left alone.
                if (Pool.consState[i] == 2 && System.currentTimeMillis() - Pool.useTime[i] > 300 * 1000) {
                    Pool.consState[i] = 3; //x. Dang reset
                    System.out.println("Reset idle Funring.UserManage connection " + i);
                    Pool.useTime[i] = System.currentTimeMillis();
                    try {
                        if (Pool.cons[i] != null) {
                            Pool.cons[i].disconnect();
                            Pool.cons[i] = null;
                            System.out.println("CLOSE IDLE FUNRING.UserManage CONNECTION " + i + " COMPLETED 1");
                        }

                        Pool.consState[i] = 0; //x. Reset ok
                        System.out.println("CLOSE IDLE FUNRING.UserManage CONNECTION " + i + " COMPLETED 2");
                    } catch (Exception e) {
                        // As in the timeout case, a failed disconnect still clears the slot, here
                        // leaving it in state 0.
                        e.printStackTrace();
                        Pool.cons[i] = null;
                        Pool.consState[i] = 0;
                    }
            	}
            	            	                
            }
        } catch (Exception e) {
            // An exception outside the per-slot handlers ends the scan for all remaining slots.
            e.printStackTrace();
        }
    }

    public void start() {
        synchronized (CheckConnection.class) {
            count++;
        }
        // The count is read after the lock is released; the message appears only when more than 50
        // started checks are unfinished.
        if (count > 50) {
            System.out.println("Check Funring.UserManage Connection is started." + count);
        }

        thread = new Thread(this);
        thread.start();
    }

}
