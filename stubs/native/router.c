/*
 * Stand-in for the relay library "router" (librouter.so), the native side of
 * com.dramevo.multiplayer.router.Client. It joins a room's relay (the stand-in server's, reached at
 * the game address of the create/enter reply) with the relay token of that reply, reports the
 * room's players back through Client.OnUserIn/OnUserOut/OnError/OnAnnounce, measures pings, and
 * tunnels the game's datagrams: a guest's game talks to a local UDP proxy port, the host's game is
 * reached on its own port 19132.
 *
 * Relay protocol (text lines over TCP; the first line tells the server it is a relay client):
 *   client: RELAY <1|0 host> <userId> <token> <gameType> <netType> <version> <nickname>
 *   server: OK <rid> | ERR <code>, then
 *           IN \t id \t rid \t level \t exp \t visitor \t name \t pic \t roleName
 *           OUT <rid> | ERR <code> | ANN <text> | PONG <t> <hostRtt> | DATA <rid> <len>\n<bytes>
 *   client: PING <t> <rtt> | KICK <rid> | BLACK <rid> | DATA <rid> <len>\n<bytes> | BYE
 */
#include <jni.h>
#include <errno.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <sys/socket.h>

#define RC_SUCCESS 0
#define RC_CONNECT (-11)
#define RC_CONNECT_TIMEOUT (-13)
#define RC_DISCONNECT (-31)
#define RC_PROXY_BUILD (-51)
#define GAME_PORT 19132
#define MAX_PEERS 32
#define BUF_SIZE (1 << 17)

static JavaVM *jvm;
static jclass clientClass, userClass;
static jmethodID onUserIn, onUserOut, onError, onAnnounce, userInit, stringInit, getBytes;
static jclass stringClass;

static pthread_mutex_t sendLock = PTHREAD_MUTEX_INITIALIZER;
static pthread_t reader;
static volatile int running, stopping;
static int relayFd = -1, proxyFd = -1, proxyPort;
static int isHost;
static volatile int selfPing, hostPing;
static char buf[BUF_SIZE];
static size_t bufLen;
static struct sockaddr_in gameAddr;
static int gameAddrSet;
static struct {
    long long rid;
    int fd;
} peers[MAX_PEERS];

static long long nowMs(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static int sendAll(const char *data, size_t len) {
    while (len > 0) {
        ssize_t n = send(relayFd, data, len, MSG_NOSIGNAL);
        if (n <= 0) {
            return -1;
        }
        data += n;
        len -= (size_t) n;
    }
    return 0;
}

static void sendLine(const char *line) {
    pthread_mutex_lock(&sendLock);
    if (relayFd >= 0) {
        sendAll(line, strlen(line));
    }
    pthread_mutex_unlock(&sendLock);
}

static void sendData(long long rid, const char *data, size_t len) {
    char head[64];
    snprintf(head, sizeof head, "DATA %lld %zu\n", rid, len);
    pthread_mutex_lock(&sendLock);
    if (relayFd >= 0 && sendAll(head, strlen(head)) == 0) {
        sendAll(data, len);
    }
    pthread_mutex_unlock(&sendLock);
}

/* Java strings travel as standard UTF-8 both ways (JNI's own form is modified UTF-8). */
static jstring toJava(JNIEnv *env, const char *s) {
    jsize len = (jsize) strlen(s);
    jbyteArray bytes = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *) s);
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    jstring out = (jstring) (*env)->NewObject(env, stringClass, stringInit, bytes, charset);
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, charset);
    return out;
}

static char *fromJava(JNIEnv *env, jstring s) {
    if (s == NULL) {
        return strdup("");
    }
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, charset);
    jsize len = (*env)->GetArrayLength(env, bytes);
    char *out = malloc((size_t) len + 1);
    (*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *) out);
    out[len] = 0;
    for (jsize i = 0; i < len; i++) {
        if (out[i] == '\n' || out[i] == '\r') {
            out[i] = ' ';
        }
    }
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, charset);
    return out;
}

static void callStatic(JNIEnv *env, jmethodID m, jvalue *args) {
    (*env)->CallStaticVoidMethodA(env, clientClass, m, args);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void setField(JNIEnv *env, jobject o, const char *name, const char *sig, const char *value) {
    jfieldID f = (*env)->GetFieldID(env, userClass, name, sig);
    if (sig[0] == 'J') {
        (*env)->SetLongField(env, o, f, atoll(value));
    } else if (sig[0] == 'I') {
        (*env)->SetIntField(env, o, f, atoi(value));
    } else {
        jstring s = toJava(env, value);
        (*env)->SetObjectField(env, o, f, s);
        (*env)->DeleteLocalRef(env, s);
    }
}

/* "IN\tid\trid\tlevel\texp\tvisitor\tname\tpic\troleName" becomes a router.User. */
static void userIn(JNIEnv *env, char *line) {
    static const char *names[] = {"ID", "RID", "Level", "Experience", "IsVisitor", "NickName", "PicURL", "RoleName"};
    static const char *sigs[] = {"J", "J", "I", "J", "I", "Ljava/lang/String;", "Ljava/lang/String;", "Ljava/lang/String;"};
    jobject user = (*env)->NewObject(env, userClass, userInit);
    char *field = strchr(line, '\t');
    for (int i = 0; i < 8 && field != NULL; i++) {
        char *value = field + 1;
        field = strchr(value, '\t');
        if (field != NULL) {
            *field = 0;
        }
        setField(env, user, names[i], sigs[i], value);
    }
    jvalue arg;
    arg.l = user;
    callStatic(env, onUserIn, &arg);
    (*env)->DeleteLocalRef(env, user);
}

static int peerSocket(long long rid) {
    int slot = -1;
    for (int i = 0; i < MAX_PEERS; i++) {
        if (peers[i].fd >= 0 && peers[i].rid == rid) {
            return peers[i].fd;
        }
        if (peers[i].fd < 0 && slot < 0) {
            slot = i;
        }
    }
    if (slot < 0) {
        return -1;
    }
    /* The host's game sees each guest as its own local UDP client. */
    int fd = socket(AF_INET, SOCK_DGRAM, 0);
    struct sockaddr_in to;
    memset(&to, 0, sizeof to);
    to.sin_family = AF_INET;
    to.sin_port = htons(GAME_PORT);
    to.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    connect(fd, (struct sockaddr *) &to, sizeof to);
    peers[slot].rid = rid;
    peers[slot].fd = fd;
    return fd;
}

static void dropPeer(long long rid) {
    for (int i = 0; i < MAX_PEERS; i++) {
        if (peers[i].fd >= 0 && peers[i].rid == rid) {
            close(peers[i].fd);
            peers[i].fd = -1;
        }
    }
}

static void deliver(long long rid, const char *data, size_t len) {
    if (isHost) {
        int fd = peerSocket(rid);
        if (fd >= 0) {
            send(fd, data, len, 0);
        }
    } else if (gameAddrSet) {
        sendto(proxyFd, data, len, 0, (struct sockaddr *) &gameAddr, sizeof gameAddr);
    }
}

/* Handles the complete messages in buf; returns 0 once the server has ended the session. */
static int handleMessages(JNIEnv *env) {
    size_t pos = 0;
    int alive = 1;
    while (alive) {
        char *end = memchr(buf + pos, '\n', bufLen - pos);
        if (end == NULL) {
            break;
        }
        *end = 0;
        char *line = buf + pos;
        size_t next = (size_t) (end - buf) + 1;
        long long a = 0, b = 0;
        jvalue arg;
        if (strncmp(line, "DATA ", 5) == 0) {
            unsigned long long len = 0;
            sscanf(line + 5, "%lld %llu", &a, &len);
            if (bufLen - next < len) {
                *end = '\n';
                break;
            }
            deliver(a, buf + next, (size_t) len);
            next += (size_t) len;
        } else if (strncmp(line, "IN\t", 3) == 0) {
            userIn(env, line);
        } else if (sscanf(line, "OUT %lld", &a) == 1) {
            dropPeer(a);
            arg.j = a;
            callStatic(env, onUserOut, &arg);
        } else if (sscanf(line, "PONG %lld %lld", &a, &b) == 2) {
            selfPing = (int) (nowMs() - a);
            hostPing = (int) b;
        } else if (strncmp(line, "ANN ", 4) == 0) {
            jstring s = toJava(env, line + 4);
            arg.l = s;
            callStatic(env, onAnnounce, &arg);
            (*env)->DeleteLocalRef(env, s);
        } else if (sscanf(line, "ERR %lld", &a) == 1) {
            arg.i = (jint) a;
            callStatic(env, onError, &arg);
            alive = 0;
        }
        pos = next;
    }
    memmove(buf, buf + pos, bufLen - pos);
    bufLen -= pos;
    return alive;
}

static void *readLoop(void *unused) {
    JNIEnv *env;
    (*jvm)->AttachCurrentThread(jvm, (void **) &env, NULL);
    long long lastPing = 0;
    char datagram[65536];
    for (;;) {
        struct pollfd fds[2 + MAX_PEERS];
        int n = 0;
        fds[n].fd = relayFd;
        fds[n++].events = POLLIN;
        if (proxyFd >= 0) {
            fds[n].fd = proxyFd;
            fds[n++].events = POLLIN;
        }
        int first = n;
        for (int i = 0; i < MAX_PEERS; i++) {
            fds[n].fd = peers[i].fd;
            fds[n++].events = POLLIN;
        }
        poll(fds, (nfds_t) n, 250);
        if (stopping) {
            break;
        }
        if (nowMs() - lastPing >= 1000) {
            char line[64];
            lastPing = nowMs();
            snprintf(line, sizeof line, "PING %lld %d\n", lastPing, selfPing);
            sendLine(line);
        }
        if (fds[0].revents) {
            ssize_t got = bufLen < BUF_SIZE ? recv(relayFd, buf + bufLen, BUF_SIZE - bufLen, 0) : -1;
            if (got <= 0) {
                if (!stopping) {
                    jvalue arg;
                    arg.i = RC_DISCONNECT;
                    callStatic(env, onError, &arg);
                }
                break;
            }
            bufLen += (size_t) got;
            if (!handleMessages(env)) {
                break;
            }
        }
        if (proxyFd >= 0 && fds[1].revents) {
            socklen_t alen = sizeof gameAddr;
            ssize_t got = recvfrom(proxyFd, datagram, sizeof datagram, 0, (struct sockaddr *) &gameAddr, &alen);
            if (got >= 0) {
                gameAddrSet = 1;
                sendData(0, datagram, (size_t) got);
            }
        }
        for (int i = first; i < n; i++) {
            if (fds[i].fd >= 0 && fds[i].revents) {
                ssize_t got = recv(fds[i].fd, datagram, sizeof datagram, 0);
                if (got >= 0) {
                    sendData(peers[i - first].rid, datagram, (size_t) got);
                }
            }
        }
    }
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

static int connectRelay(const char *addr) {
    char host[256];
    const char *colon = strrchr(addr, ':');
    if (colon == NULL || (size_t) (colon - addr) >= sizeof host) {
        return -1;
    }
    memcpy(host, addr, (size_t) (colon - addr));
    host[colon - addr] = 0;
    struct addrinfo hints, *res;
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_INET;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, colon + 1, &hints, &res) != 0) {
        return -1;
    }
    int fd = socket(AF_INET, SOCK_STREAM, 0);
    if (connect(fd, res->ai_addr, res->ai_addrlen) != 0) {
        close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

/* A guest's game reaches the room on the game's usual port when it is free, else on any port. */
static int openProxy(void) {
    int fd = socket(AF_INET, SOCK_DGRAM, 0);
    struct sockaddr_in a;
    memset(&a, 0, sizeof a);
    a.sin_family = AF_INET;
    a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    a.sin_port = htons(GAME_PORT);
    if (bind(fd, (struct sockaddr *) &a, sizeof a) != 0) {
        a.sin_port = 0;
        if (bind(fd, (struct sockaddr *) &a, sizeof a) != 0) {
            close(fd);
            return -1;
        }
    }
    socklen_t len = sizeof a;
    getsockname(fd, (struct sockaddr *) &a, &len);
    proxyPort = ntohs(a.sin_port);
    return fd;
}

static void lookUp(JNIEnv *env, jclass client) {
    if (clientClass != NULL) {
        return;
    }
    (*env)->GetJavaVM(env, &jvm);
    clientClass = (*env)->NewGlobalRef(env, client);
    userClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "com/dramevo/multiplayer/router/User"));
    stringClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/String"));
    onUserIn = (*env)->GetStaticMethodID(env, client, "OnUserIn", "(Lcom/dramevo/multiplayer/router/User;)V");
    onUserOut = (*env)->GetStaticMethodID(env, client, "OnUserOut", "(J)V");
    onError = (*env)->GetStaticMethodID(env, client, "OnError", "(I)V");
    onAnnounce = (*env)->GetStaticMethodID(env, client, "OnAnnounce", "(Ljava/lang/String;)V");
    userInit = (*env)->GetMethodID(env, userClass, "<init>", "()V");
    stringInit = (*env)->GetMethodID(env, stringClass, "<init>", "([BLjava/lang/String;)V");
    getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_Stop(JNIEnv *env, jclass c) {
    if (!running) {
        return;
    }
    stopping = 1;
    sendLine("BYE\n");
    shutdown(relayFd, SHUT_RDWR);
    pthread_join(reader, NULL);
    pthread_mutex_lock(&sendLock);
    close(relayFd);
    relayFd = -1;
    pthread_mutex_unlock(&sendLock);
    if (proxyFd >= 0) {
        close(proxyFd);
        proxyFd = -1;
    }
    for (int i = 0; i < MAX_PEERS; i++) {
        if (peers[i].fd >= 0) {
            close(peers[i].fd);
            peers[i].fd = -1;
        }
    }
    running = 0;
}

JNIEXPORT jint JNICALL Java_com_dramevo_multiplayer_router_Client_Start(JNIEnv *env, jclass c, jboolean host,
        jstring nickName, jstring version, jint gameType, jint netType, jlong userId, jstring token,
        jstring serverAddr) {
    Java_com_dramevo_multiplayer_router_Client_Stop(env, c);
    lookUp(env, c);
    char *addr = fromJava(env, serverAddr);
    int fd = connectRelay(addr);
    free(addr);
    if (fd < 0) {
        return RC_CONNECT;
    }
    char *nick = fromJava(env, nickName), *ver = fromJava(env, version), *tok = fromJava(env, token);
    size_t size = strlen(nick) + strlen(ver) + strlen(tok) + 96;
    char *hello = malloc(size);
    snprintf(hello, size, "RELAY %d %lld %s %d %d %s %s\n", host ? 1 : 0, (long long) userId,
             *tok ? tok : "-", gameType, netType, *ver ? ver : "-", nick);
    free(nick);
    free(ver);
    free(tok);
    relayFd = fd;
    bufLen = 0;
    int sent = sendAll(hello, strlen(hello));
    free(hello);

    /* The answer must come within five seconds. */
    struct timeval limit = {5, 0}, none = {0, 0};
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &limit, sizeof limit);
    char *end = NULL;
    int timedOut = 0;
    while (sent == 0 && (end = memchr(buf, '\n', bufLen)) == NULL && bufLen < BUF_SIZE) {
        ssize_t got = recv(fd, buf + bufLen, BUF_SIZE - bufLen, 0);
        if (got <= 0) {
            timedOut = got < 0 && (errno == EAGAIN || errno == EWOULDBLOCK);
            break;
        }
        bufLen += (size_t) got;
    }
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &none, sizeof none);
    long long value = 0;
    int rc = RC_SUCCESS;
    if (end == NULL) {
        rc = timedOut ? RC_CONNECT_TIMEOUT : RC_CONNECT;
    } else if (sscanf(buf, "ERR %lld", &value) == 1) {
        rc = (int) value;
    } else if (sscanf(buf, "OK %lld", &value) != 1) {
        rc = RC_CONNECT;
    }
    isHost = host ? 1 : 0;
    proxyFd = -1;
    proxyPort = GAME_PORT;
    if (rc == RC_SUCCESS && !isHost && (proxyFd = openProxy()) < 0) {
        rc = RC_PROXY_BUILD;
    }
    if (rc != RC_SUCCESS) {
        close(fd);
        relayFd = -1;
        return rc;
    }
    size_t used = (size_t) (end - buf) + 1;
    memmove(buf, buf + used, bufLen - used);
    bufLen -= used;
    for (int i = 0; i < MAX_PEERS; i++) {
        peers[i].fd = -1;
    }
    selfPing = hostPing = 0;
    gameAddrSet = 0;
    stopping = 0;
    running = 1;
    pthread_create(&reader, NULL, readLoop, NULL);
    return RC_SUCCESS;
}

JNIEXPORT jint JNICALL Java_com_dramevo_multiplayer_router_Client_SelfPing(JNIEnv *env, jclass c) {
    return selfPing;
}

JNIEXPORT jint JNICALL Java_com_dramevo_multiplayer_router_Client_HostPing(JNIEnv *env, jclass c) {
    return hostPing;
}

JNIEXPORT jint JNICALL Java_com_dramevo_multiplayer_router_Client_ProxyPort(JNIEnv *env, jclass c) {
    return proxyPort ? proxyPort : GAME_PORT;
}

static void command(const char *name, jlong rid) {
    char line[64];
    snprintf(line, sizeof line, "%s %lld\n", name, (long long) rid);
    sendLine(line);
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_Kick(JNIEnv *env, jclass c, jlong rid) {
    command("KICK", rid);
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_Black(JNIEnv *env, jclass c, jlong rid) {
    command("BLACK", rid);
}
