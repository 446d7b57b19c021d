/*
 * Keeps the set of wanted items and a background monitor thread that owns one Conn, compares that
 * set with what it last sent, and issues subscribe and unsubscribe commands for the difference.
 * Public subscribe and unsubscribe calls change the set under the object lock and release a
 * semaphore permit to wake the monitor. Pushed messages go to the registered BulletinClientHandler
 * as Android messages. A lost or failed connection posts to a reconnect handler, which starts a
 * fresh monitor after a delay that doubles from 1 s up to 64 s and resets once a connection
 * succeeds.
 */
package com.dramevo.multiplayer.bulletin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

public class Client {
	private class Monitor implements ConnCallback, Runnable {
		@Override
		public void onDisconnect() {
			Log.e("bulletin", "monitor conn disconnected");
			Message msg = new Message();
			msg.what = MESSAGE_WHAT_RECONNECT;
			mReconnectHandler.sendMessage(msg);
		}

		@Override
		public void onMessage(final String item, final String message) {
			final BulletinClientHandler handler = nowHandler();
			if (null == handler) {
				return;
			}
			// An empty payload means the item has ended: it is dropped from the wanted set and the
			// handler gets what 1 instead of an update.
			if (message.isEmpty()) {
				unsubscribe(item);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = item;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				Bundle data = new Bundle();
				data.putString("gameId", item);
				data.putString("message", message);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}

		@Override
		public void run() {
			try {
				conn = new Conn(address, passwd, this);
				Message msg = new Message();
				msg.what = MESSAGE_WHAT_CONNECTED;
				mReconnectHandler.sendMessage(msg);
				// A new connection starts with no subscriptions, so the first pass sends the
				// whole current set.
				itemsEvt.release();
				while (true) {
					// Takes every pending permit at once, but at least one so the loop blocks when
					// nothing changed; a burst of several subscribe calls then causes a single
					// diff pass.
					final int n = Math.max(1, itemsEvt.availablePermits());
					itemsEvt.acquire(n);
					final Set<String> nowItems = nowItems();
					if (!nowItems.equals(lastItems)) {
						// An unsubscribe with no item names leaves every channel on the server, so
						// the whole set is dropped in one command.
						if (nowItems.isEmpty()) {
							conn.unsubscribe();
							lastItems = nowItems;
							continue;
						}
						// Example: lastItems {a, b} and nowItems {b, c} subscribe c, then
						// unsubscribe a.
						final Set<String> toSubscribe = new HashSet<>();
						toSubscribe.addAll(nowItems);
						toSubscribe.removeAll(lastItems);
						if (!toSubscribe.isEmpty()) {
							conn.subscribe(toSubscribe.toArray());
						}
						final Set<String> toUnsubscribe = new HashSet<>();
						toUnsubscribe.addAll(lastItems);
						toUnsubscribe.removeAll(nowItems);
						if (!toUnsubscribe.isEmpty()) {
							conn.unsubscribe(toUnsubscribe.toArray());
						}
						lastItems = nowItems;
					}
				}
			} catch (BulletinException e) {
				Log.e("bulletin", "monitor BulletinException", e);
				Message msg = new Message();
				msg.what = MESSAGE_WHAT_RECONNECT;
				mReconnectHandler.sendMessage(msg);
			} catch (InterruptedException e) {
				Log.i("bulletin", "monitor interrupted");
				Thread.currentThread().interrupt();
			} finally {
				// Closing the Conn marks it closed first, so its reply thread ends without calling
				// onDisconnect a second time.
				if (conn != null) {
					conn.close();
					conn = null;
				}
			}
		}

		private Conn conn;
		private Set<String> lastItems = new HashSet<>();
	}

	private static final int MESSAGE_WHAT_RECONNECT = 0;
	private static final int MESSAGE_WHAT_CONNECTED = 1;

	Timer reconnectTimer;
	int reconnetDelay = 1 * 1000;
	private static final int MAX_RECONNECT_TIME = 64 * 1000;

	/**
	 * Created without a Looper, so it binds to the looper of the thread that constructs the Client
	 * and runs there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mReconnectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MESSAGE_WHAT_RECONNECT: {
					reconnect();
					break;
				}
				case MESSAGE_WHAT_CONNECTED: {
					// A successful connection resets the backoff and cancels any timer that is
					// still pending.
					reconnetDelay = 1 * 1000;
					if (reconnectTimer != null) {
						reconnectTimer.cancel();
					}
					break;
				}
			}
		}
	};

	/**
	 * Cancels any pending retry, schedules startMonitor after the current delay, then doubles the
	 * delay with a cap: 1 s, 2 s, 4 s, up to 64 s, after which it stays at 64 s.
	 */
	final synchronized void reconnect() {
		if (reconnectTimer != null) {
			reconnectTimer.cancel();
		}
		reconnectTimer = new Timer();
		reconnectTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				startMonitor();
			}
		}, reconnetDelay);
		reconnetDelay = Math.min(reconnetDelay * 2, MAX_RECONNECT_TIME);
	}

	/**
	 * Runs on the constructor thread or a Timer thread; the previous monitor is interrupted so
	 * only one thread holds a connection, and nothing starts after close().
	 */
	final void startMonitor() {
		if (!closed) {
			if (monitor != null) {
				monitor.interrupt();
				monitor = null;
			}
			monitor = new Thread(new Monitor());
			monitor.setDaemon(true);
			monitor.start();
		}
	}

	private final String address;
	private final String passwd;

	public Client(final String address, final String passwd) {
		this.address = address;
		this.passwd = passwd;
		startMonitor();
	}

	public void close() {
		closed = true;
		monitor.interrupt();
	}

	public synchronized void setHandler(final BulletinClientHandler handler) {
		this.mHandler = handler;
	}

	public synchronized void subscribe(final String item) {
		items.add(item);
		itemsEvt.release();
	}

	public synchronized void subscribe(final Collection<String> items) {
		this.items.addAll(items);
		itemsEvt.release();
	}

	public synchronized void unsubscribe(final String item) {
		items.remove(item);
		itemsEvt.release();
	}

	/**
	 * An empty collection clears every item rather than removing none.
	 */
	public synchronized void unsubscribe(final Collection<String> items) {
		if (items.isEmpty()) {
			this.items.clear();
		} else {
			this.items.removeAll(items);
		}
		itemsEvt.release();
	}

	private synchronized BulletinClientHandler nowHandler() {
		return mHandler;
	}

	/**
	 * Returns a copy so the monitor can compare and send outside the lock while callers keep
	 * changing items.
	 */
	private synchronized Set<String> nowItems() {
		final Set<String> ret = new HashSet<>();
		ret.addAll(items);
		return ret;
	}

	private volatile boolean closed = false;
	private Thread monitor;
	private BulletinClientHandler mHandler;
	private Set<String> items = new HashSet<>();
	/**
	 * Permits count pending changes to items; the monitor consumes them to know when to recompute.
	 */
	private final Semaphore itemsEvt = new Semaphore(0);
}
