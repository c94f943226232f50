/*
 * Hands out PPClient sessions from a fixed set of slots kept in static arrays, so every Pool
 * instance shares the same clients and states. A caller runs getConnection, uses the public con
 * field, then calls removeConnection; the instance remembers its slot in currentId. Every state
 * change, claim or release, is made under the Pool class lock.
 */
package neo.gate.service.connector.telnet.INGate;

import neo.gate.connector.SocketObj;

public class Pool {

    private static int maxCon = 20;
    private static int minCon = 1;
    private static int poolsize = 0;
    public static int total = 0;
    private static boolean firstTime = true;
    private static PPClient[] cons = null;
    /**
     * Per-slot state parallel to cons: 0 if never claimed, 1 while held, 2 after release or a
     * failed connect.
     */
    private static byte[] consState = null;
    public PPClient con = null;
    private int currentId = -1;
    private SocketObj connInfo;

    public Pool() {

        if (cons == null) {
            cons = new PPClient[maxCon];
        }
        if (consState == null) {
            consState = new byte[maxCon];
        }
        // poolsize is set to maxCon only by the first constructor to run; firstTime then stays
        // false.
        if (firstTime) {
            poolsize = maxCon;
        }
        firstTime = false;

    }

    public Pool(SocketObj connInfo) {
        this.connInfo = connInfo;
        if (cons == null) {
            cons = new PPClient[maxCon];
        }
        if (consState == null) {
            consState = new byte[maxCon];
        }
        if (firstTime) {
            poolsize = maxCon;
        }
        firstTime = false;

    }

    /**
     * Claims the lowest slot not in state 1 and returns an existing client there as is, without
     * checking its socket; an empty slot gets a new client that must log in first. If that connect
     * fails, the slot becomes 2 and false is returned without trying later slots.
     */
    public boolean getConnection() throws Exception {

        try {
            int inuse = 0;
            int max = poolsize;
            for (int i = 0; i < poolsize; i++) {
                if (consState[i] == 1) {
                    inuse++;
                }

            }
            if (inuse > 3) {
                System.out.println("Total=" + max + " created:" + total + " inuse:" + inuse);
            }

            boolean free = false;
            for (int i = 0; i < poolsize; i++) {

                boolean claimed;
                // Test and set happen together under the lock, so two callers cannot claim one
                // slot.
                synchronized (Pool.class) {
                    claimed = consState[i] != 1;
                    if (claimed) {
                        consState[i] = (byte) 1;
                    }
                }
                if (claimed) {

                    free = true;
                    if (cons[i] != null) {
                        con = cons[i];
                        currentId = i;
                        return true;
                    }
                    PPClient client = null;
                    if (connInfo != null) {
                        client = new PPClient(connInfo);
                    } else {
                        client = new PPClient();
                    }
                    try {
                        // Counts attempts, failed ones included: two successes and one failure
                        // give 3.
                        total++;
                        System.out.println("Create connection " + total + " to IN Server..");
                        client.connect();
                        cons[i] = client;
                        con = cons[i];
                        currentId = i;
                        return true;
                    } catch (Exception e) {
                        System.out.println("Can not connect to IN Server: " + e);
                        client.disconnect();
                        synchronized (Pool.class) {
                            consState[i] = (byte) 2;
                        }
                        return false;
                    }
                }
            }

            if (!free) {
                System.out.println("Het ket noi toi IN Server!");
            }
            return false;
        } catch (Exception e) {
            System.out.println("Can not connect to IN Server: ");
            e.printStackTrace();
            throw e;

        }
    }

    /**
     * Marks the held slot 2 so a later getConnection can reuse the same client; the socket stays
     * open. Returns true even when no slot was held.
     */
    public boolean removeConnection() {

        if (currentId >= 0 && currentId < consState.length) {
            synchronized (Pool.class) {
                consState[currentId] = (byte) 2;
            }
        }

        return true;
    }

    public static void main(String[] args) throws Exception {

        // If slots 0 and 1 are held, this claims slot 2 and connects a new client.
        Pool in = new Pool();
        if (in.getConnection()) {
            System.out.println("RESULT:" + in.con.send("DISACNT,MSISDN=912345678,IMSI=@:", 1000));
            in.removeConnection();
        } else {
            System.out.print("He thong qua tai!");
        }

    }
}
