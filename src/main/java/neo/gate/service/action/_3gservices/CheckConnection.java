/*
 * Sweeps the shared Pool slot arrays on its own thread, at most once per 30 seconds across all
 * instances. States are 0 empty, 1 in use, 2 free, 3 closing: a slot in use for over a minute is
 * disconnected and set free, and a slot free for over five minutes is disconnected and set empty.
 * A static counter tracks checker threads started but not yet finished.
 */
package neo.gate.service.action._3gservices;

import java.io.Serializable;

public class CheckConnection implements Runnable,Serializable
{
	public Thread thread;

	public static Pool db = null;
	private static long lastCheckTime = 0;

	private static int count = 0;

	@Override
	public void run()
	{
		try
		{
			boolean due = false;
			synchronized(CheckConnection.class)
			{
				// lastCheckTime is static and tested under the class lock, so when many threads
				// start together only one sweeps and the rest just return.
				if(System.currentTimeMillis() - lastCheckTime > 30000)
				{
					lastCheckTime = System.currentTimeMillis();
					due = true;
				}
			}
			if(due)
			{
				System.out.println("Funring Connection checking is running...");

				processData();
			}

		}

		catch(Exception ez)
		{
			ez.printStackTrace();
		}
		// Runs even after an exception, keeping the count equal to unfinished threads.
		synchronized(CheckConnection.class)
		{
			count--;
		}
	}


	private void processData()
	{
		try
		{
			//Check again the status of the connections:
			if(db == null) db = new Pool();

			int max = Pool.cons.length;

			for(int i = 0; i < max; i++)
			{
				if(Pool.consState[i] == 1)
					if((System.currentTimeMillis() - Pool.useTime[i] ) > 60000)// one minute for a valid transaction
					{
						Pool.consState[i] = 3;//closing

						System.out.println("Reset 3G.ServicesRegister connection " + i + "-timeout");

						// A reset slot restarts its clock, so the idle test below cannot close it
						// in the same pass and its five free minutes count from now.
						Pool.useTime[i] = System.currentTimeMillis();//count this

						try{

							if(Pool.cons[i] != null)
							{
								Pool.cons[i].disconnect();
								Pool.cons[i] = null;
								System.out.println("CLOSE 3G.ServicesRegister CONNECTION " + i + " COMPLETED RESET OK 1");
							}
							Pool.consState[i] = 2;//ok

							System.out.println("CLOSE 3G.ServicesRegister CONNECTION " + i + " COMPLETED RESET OK 2");

						}
						catch(Exception e)
						{
							e.printStackTrace();
							Pool.cons[i] = null;
							// A failed disconnect still empties the slot and marks it free, so it
							// is never left in state 3.
							Pool.consState[i] = 2;
						}
					}
				if(Pool.consState[i] == 2)//free
					if((System.currentTimeMillis() - Pool.useTime[i] ) > 5*60*1000) // 5 minutes for free time
					{
						Pool.consState[i] = 3;//closing

						System.out.println("Reset idle 3G.ServicesRegister connection " + i);

						Pool.useTime[i] = System.currentTimeMillis();//count this

						try{

							if(Pool.cons[i] != null)
							{
								Pool.cons[i].disconnect();
								Pool.cons[i] = null;
								System.out.println("CLOSE IDLE 3G.ServicesRegister CONNECTION " + i + " COMPLETED 1");
							}
							Pool.consState[i] = 0;//ok, connection are empty

							System.out.println("CLOSE IDLE 3G.ServicesRegister CONNECTION " + i + " COMPLETED 2");
						}
						catch(Exception e)
						{
							e.printStackTrace();
							Pool.cons[i] = null;
							Pool.consState[i] = 0;
						}
					}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void start()
	{
		synchronized(CheckConnection.class)
		{
			count++;
		}

		// count is read here outside the lock, so the printed value may already be stale.
		if(count > 50)System.out.println("Check 3G.ServicesRegister Connection is started." + count);

		thread = new Thread (this);
		thread.start();
	}
}
