/*
 * Opens a socket to the host and port parsed from an address, authenticates synchronously when a
 * password is given, then starts a daemon thread that reads replies for as long as the connection
 * lives. subscribe and unsubscribe only write commands; their confirmations arrive on that reader
 * thread, which passes only three-part "message" pushes to the callback. When the read loop ends,
 * onDisconnect is called unless close() ran first.
 */
package com.dramevo.multiplayer.bulletin;

import protocol.RedisCommand;
import protocol.RedisConnection;
import protocol.reply.ErrorReply;
import protocol.reply.MultiReply;
import protocol.reply.Reply;
import protocol.reply.StatusReply;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

public class Conn {
	public Conn(final String address, final String passwd, final ConnCallback callback) throws BulletinException {
		final URL url;
		try {
			// Prefixing a scheme lets URL split a "host:port" string into host and port.
			url = new URL("http://" + address);
		} catch (MalformedURLException e) {
			throw new BulletinException("Malformed address", e);
		}
		this.host = url.getHost();
		this.port = url.getPort();
		this.passwd = passwd;
		this.callback = callback;
		// connect runs before the reader thread starts, so the AUTH reply is read by execute and
		// not taken by the dispatcher.
		connect();
		final Thread replyDispatcher = new Thread(new ReplyDispatcher());
		replyDispatcher.setDaemon(true);
		replyDispatcher.start();
	}

	public void close() {
		try {
			// The flag is set before the socket closes so the reader's finally block sees it and
			// skips onDisconnect.
			closed = true;
			redisProtocol.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Synchronized so concurrent writers do not interleave commands on the socket; replies are
	 * read by the dispatcher, not here.
	 */
	public synchronized void subscribe(final Object... items) throws BulletinException {
		try {
			redisProtocol.send(new RedisCommand(SUBSCRIBE, items));
		} catch (IOException e) {
			throw new BulletinException("Failed to subscribe", e);
		}
	}

	public synchronized void unsubscribe(final Object... items) throws BulletinException {
		try {
			redisProtocol.send(new RedisCommand(UNSUBSCRIBE, items));
		} catch (IOException e) {
			throw new BulletinException("Failed to unsubscribe", e);
		}
	}

	private StatusReply auth(final Object passwd) throws BulletinException {
		return (StatusReply) execute(AUTH, new RedisCommand(AUTH_BYTES, passwd));
	}

	private boolean connect() throws BulletinException {
		try {
			this.redisProtocol = new RedisConnection(new Socket(host, port));
			if (this.passwd != null) {
				try {
					auth(this.passwd);
				} catch (BulletinException e) {
					// The socket is closed before rethrowing so a failed login does not leave it
					// open.
					try {
						redisProtocol.close();
					} catch (IOException ignored) {
					}
					throw e;
				}
			}
			return true;
		} catch (IOException e) {
			throw new BulletinException("Could not connect", e);
		}
	}

	/**
	 * Sends one command and reads one reply on the calling thread, which only works before the
	 * dispatcher starts reading; an error reply becomes a BulletinException carrying the server's
	 * text.
	 */
	private Reply execute(final String commandName, final RedisCommand cmd) throws BulletinException {
		try {
			redisProtocol.send(cmd);
			final Reply result = redisProtocol.receive();
			if (result instanceof ErrorReply) {
				final ErrorReply error = (ErrorReply) result;
				throw new BulletinException(error.getError());
			}
			return result;
		} catch (IOException e) {
			throw new BulletinException("I/O Failure: " + commandName, e);
		}
	}

	private class ReplyDispatcher implements Runnable {
		@Override
		public void run() {
			try {
				while (true) {
					final MultiReply reply = (MultiReply) redisProtocol.receive();
					final List<String> parts = reply.asStringList(Charset.defaultCharset());
					// Subscribe confirmations also have three parts but start with "subscribe", so
					// only pushes like ["message", "g1", "hello"] reach the callback.
					if (parts.size() == 3) {
						if (parts.get(0).compareToIgnoreCase(MESSAGE) == 0) {
							final String item = parts.get(1);
							final String message = parts.get(2);
							callback.onMessage(item, message);
						}
					}
				}
			} catch (IOException ignored) {
			} finally {
				if (!closed) {
					callback.onDisconnect();
				}
			}
		}
	}

	private final String host;
	private final int port;
	private final String passwd;
	private final ConnCallback callback;
	private RedisConnection redisProtocol;
	private volatile boolean closed = false;
	private static final String MESSAGE = "message";
	private static final String AUTH = "AUTH";
	private static final byte[] SUBSCRIBE = "subscribe".getBytes();
	private static final byte[] UNSUBSCRIBE = "unsubscribe".getBytes();
	private static final byte[] AUTH_BYTES = AUTH.getBytes();
}
