/*
 * Runs a started service that, on a START intent, listens on a port read from settings and accepts
 * connections on a background thread, while STOP closes the listener and stops the service. The
 * thread and server socket are shared fields, so STOP does nothing until START has created a
 * thread.
 */
package com.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import unnamed.AppSettings;

public class InjectorService extends Service {

	private AppSettings settings;
	private Thread workerThread;
	private Socket clientSocket;
	private ServerSocket serverSocket;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// The worker reads these settings, so it must start only after onCreate.
		settings = new AppSettings(this);
	}
	private static Socket activeSocket ;

	{
		// Listener loop on the local SSH port; START runs it on workerThread.
		workerTask = new Runnable(){
		
			@Override
			public void run() {
				
				 try {
	                
	                 // A missing or non-numeric value throws; the catch below swallows it and the
	                 // task ends.
	                 int localPort = Integer.parseInt(settings.getString("sshPortaLocal"));
	               
	                 serverSocket = new ServerSocket(localPort);
	      
	                 serverSocket.setReuseAddress(true); 
	      
	                 while (true) {
						 clientSocket = serverSocket.accept();
						 clientSocket.setSoTimeout(0); 				
						
						if (clientSocket != null) {
							
							clientSocket.setKeepAlive(true); 
							
						}
						if (activeSocket != null)
							
							activeSocket.setKeepAlive(true); 
						
						// While no active socket is set, each accepted connection is closed at
						// once.
						if (activeSocket == null) {
	                    	
							clientSocket.close();
						
						} else {
						
								 activeSocket.isConnected();
						
						}
	                 }
				 } catch (Exception e) {
					
				}
	      }
		
		};
	}

	Runnable workerTask;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		String action = intent == null ? null : intent.getAction();
		if ("START".equals(action))
		{
			if (workerThread != null) workerThread.interrupt();
			workerThread = new Thread(workerTask, "mThread");
			workerThread.start();
		}
		else if ("STOP".equals(action))
		{
			if (workerThread != null)
			{
				workerThread.interrupt();
				// Closing the server socket ends accept(), so the port is free again.
				try {
					if (serverSocket != null) serverSocket.close();
				} catch (IOException e) {
				}
				stopForeground(true);
				stopSelf();
			}
		}

		// START_STICKY lets the system recreate the service with a null intent, which the null
		// check above ignores.
		return START_STICKY;
	}
}
