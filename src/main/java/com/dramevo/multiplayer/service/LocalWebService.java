/*
 * Runs a small TCP listener on port 9593 for as long as the service exists. onCreate starts a
 * ServerThread that accepts connections in a loop and hands each socket to its own ReplyThread.
 * Each ReplyThread reads one line from the client, writes back one fixed JSONP-style line and
 * closes the connection. The listening socket is kept in a shared field so that onDestroy, on
 * another thread, can close it; that makes accept throw and ends the loop. onBind returns null, so
 * the service can only be started, not bound.
 */
package com.dramevo.multiplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

public class LocalWebService extends Service {

    /**
     * The listener thread writes this field and onDestroy reads and closes it from the main
     * thread; volatile makes the write visible across the two threads.
     */
    private volatile ServerSocket serverSocket;

    private class ServerThread extends Thread {
        @Override
        public void run() {
            try {
                // If the port is already in use, this throws an IOException; the catch below only
                // logs it and the listener thread ends.
                serverSocket = new ServerSocket(9593);

                while(true) {
                    // 阻塞直到另外一个Socket连接上来
                    Socket client = serverSocket.accept();

                    ReplyThread replyThread = new LocalWebService.ReplyThread(client);
                    // Each reply is handled on its own thread so the next accept does not wait
                    // for it.
                    replyThread.start();
                    Log.i("LocalWebService", "received response from server: ");
                }
            } catch (IOException e) {
                Log.e("LocalWebService", "IO exception");
            } catch(Exception e) {
                Log.e("LocalWebService", "exception");
            }
        }
    }

    private class ReplyThread extends Thread {
        private Socket socket;
        private String status = "";

        ReplyThread(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                BufferedReader input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Only the first request line is read, and only to log it; any headers or body the
                // client sends are ignored.
                Log.i("LocalWebService", "input " + input.readLine());
                OutputStream out = socket.getOutputStream();
                PrintWriter output = new PrintWriter(out, true);

                // The reply is the same for every request: one line that calls jsonp1 with 'ok'.
                String message = "jsonp1('ok')";

                output.println(message);
                output.flush();
                output.close();

                socket.close();
                input.close();
                Log.i("LocalWebService", "reply message " + "ok" + message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("LocalWebService", "onStartCommand() executed");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A new listener thread starts each time the service is created; onDestroy closes its
        // socket, which ends it.
        ServerThread thread = new ServerThread();
        thread.start();

        Log.d("LocalWebService", "onCreate() executed");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                Log.e("LocalWebService", "IO exception");
            }
        }

        Log.d("LocalWebService", "onDestroy() executed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
