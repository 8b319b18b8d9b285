/* Stand-in for the push channel library: one TCP connection to the push host, framed messages. */
/*
 * Frame, both ways (as stubs/server/stubserver/PushChannel reads it): u32 big-endian length of
 * what follows, u32 big-endian message type, payload.
 * Connect: the app sends type 0 with "phone\ntoken"; the host answers type 0 "ok" (the link is up),
 * or "auth failed" and closes (reported as AuthFailed). A type 0 "kicked off" later means the same
 * driver signed in on another device: the host closes the link (reported as ServKickOff).
 * Sequence ids are kept on this side only: each sent message gets the next one, and a received
 * message reports an id of 0. Every other frame from the host goes to
 * receiveLocateMsg(payload, length, type, sequence id).
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <errno.h>
#include <netdb.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <netinet/in.h>
#include <netinet/tcp.h>

#define RET_OK 0
#define RET_STOPPED 2
#define RET_PARAM_ERROR (-2)
#define RET_CONNECT_ERROR (-9)
#define RET_SEND_ERROR (-10)
#define RET_FILE_ERROR (-14)
#define RET_HAS_STARTED (-16)
#define RET_NOT_ALIVE (-18)
#define RET_AUTH_FAILED (-17)
#define RET_SERV_CLOSE (-19)
#define RET_SERV_KICK_OFF (-21)

static JavaVM *g_vm;
static jclass g_callback;           /* PushLib$PushCallback */
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_mutex_t g_send_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t g_loop_cond = PTHREAD_COND_INITIALIZER;
static int g_sock = -1;
static volatile int g_connected = 0;
static volatile int g_running = 0;   /* a connection thread is alive */
static volatile int g_stop_requested = 0;
static volatile int g_loop_stop = 0;
static uint64_t g_seq = 1;
static int g_conn_timeout_ms = 10000;

struct conn_args {
    char host[256];
    int port;
    char *login;
    size_t login_len;
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    g_vm = vm;
    return JNI_VERSION_1_6;
}

static JNIEnv *attach(int *attached) {
    JNIEnv *env = NULL;
    *attached = 0;
    if ((*g_vm)->GetEnv(g_vm, (void **) &env, JNI_VERSION_1_6) == JNI_EDETACHED) {
        if ((*g_vm)->AttachCurrentThread(g_vm, (void **) &env, NULL) != 0) {
            return NULL;
        }
        *attached = 1;
    }
    return env;
}

static void detach(int attached) {
    if (attached) {
        (*g_vm)->DetachCurrentThread(g_vm);
    }
}

static void cache_callback(JNIEnv *env) {
    if (g_callback == NULL) {
        jclass c = (*env)->FindClass(env, "com/garvidor/didi/lib/PushLib$PushCallback");
        if (c != NULL) {
            g_callback = (jclass) (*env)->NewGlobalRef(env, c);
        } else {
            (*env)->ExceptionClear(env);
        }
    }
}

static void call_static(JNIEnv *env, const char *name, const char *sig, ...) {
    if (g_callback == NULL) {
        return;
    }
    jmethodID m = (*env)->GetStaticMethodID(env, g_callback, name, sig);
    if (m == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    va_list ap;
    va_start(ap, sig);
    (*env)->CallStaticVoidMethodV(env, g_callback, m, ap);
    va_end(ap);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void report_conn(int code) {
    int attached;
    JNIEnv *env = attach(&attached);
    if (env != NULL) {
        call_static(env, "connChannelCallback", "(I)V", (jint) code);
        detach(attached);
    }
}

static void report_log(const char *text) {
    int attached;
    JNIEnv *env = attach(&attached);
    if (env != NULL) {
        jstring s = (*env)->NewStringUTF(env, text);
        call_static(env, "logMsg", "(Ljava/lang/String;)V", s);
        (*env)->DeleteLocalRef(env, s);
        detach(attached);
    }
}

static void put_seq(uint8_t *out, uint64_t seq) {
    for (int i = 0; i < 8; i++) {
        out[i] = (uint8_t) (seq >> (8 * i));
    }
}

static int write_all(int fd, const uint8_t *buf, size_t len) {
    while (len > 0) {
        ssize_t n = send(fd, buf, len, MSG_NOSIGNAL);
        if (n <= 0) {
            if (n < 0 && errno == EINTR) {
                continue;
            }
            return -1;
        }
        buf += n;
        len -= (size_t) n;
    }
    return 0;
}

static int read_all(int fd, uint8_t *buf, size_t len) {
    while (len > 0) {
        ssize_t n = recv(fd, buf, len, 0);
        if (n <= 0) {
            if (n < 0 && errno == EINTR) {
                continue;
            }
            return -1;
        }
        buf += n;
        len -= (size_t) n;
    }
    return 0;
}

static int send_frame(int fd, int type, const uint8_t *payload, size_t len) {
    uint8_t head[8];
    uint32_t total = (uint32_t) (4 + len);
    head[0] = (uint8_t) (total >> 24);
    head[1] = (uint8_t) (total >> 16);
    head[2] = (uint8_t) (total >> 8);
    head[3] = (uint8_t) total;
    head[4] = (uint8_t) ((uint32_t) type >> 24);
    head[5] = (uint8_t) ((uint32_t) type >> 16);
    head[6] = (uint8_t) ((uint32_t) type >> 8);
    head[7] = (uint8_t) type;
    int rc;
    pthread_mutex_lock(&g_send_lock);
    rc = write_all(fd, head, sizeof head);
    if (rc == 0 && len > 0) {
        rc = write_all(fd, payload, len);
    }
    pthread_mutex_unlock(&g_send_lock);
    return rc;
}

/* Reads one frame; the payload is malloc'ed. 0 on success. */
static int read_frame(int fd, int *type, uint8_t **payload, uint32_t *len) {
    uint8_t head[8];
    if (read_all(fd, head, sizeof head) != 0) {
        return -1;
    }
    uint32_t total = ((uint32_t) head[0] << 24) | ((uint32_t) head[1] << 16) | ((uint32_t) head[2] << 8) | head[3];
    if (total < 4 || total > (16u << 20)) {
        return -1;
    }
    *type = (int) (((uint32_t) head[4] << 24) | ((uint32_t) head[5] << 16) | ((uint32_t) head[6] << 8) | head[7]);
    *len = total - 4;
    *payload = (uint8_t *) malloc(*len ? *len : 1);
    if (*payload == NULL) {
        return -1;
    }
    if (*len > 0 && read_all(fd, *payload, *len) != 0) {
        free(*payload);
        return -1;
    }
    return 0;
}

static int open_socket(const char *host, int port) {
    char portstr[16];
    struct addrinfo hints, *res = NULL, *ai;
    int fd = -1;
    snprintf(portstr, sizeof portstr, "%d", port);
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, portstr, &hints, &res) != 0) {
        return -1;
    }
    for (ai = res; ai != NULL; ai = ai->ai_next) {
        fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd < 0) {
            continue;
        }
        struct timeval tv = {g_conn_timeout_ms / 1000, (g_conn_timeout_ms % 1000) * 1000};
        setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
        if (connect(fd, ai->ai_addr, ai->ai_addrlen) == 0) {
            int one = 1;
            setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof one);
            break;
        }
        close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

static void *conn_thread(void *arg) {
    struct conn_args *a = (struct conn_args *) arg;
    int fd = open_socket(a->host, a->port);
    if (fd < 0) {
        free(a->login);
        free(a);
        pthread_mutex_lock(&g_lock);
        g_running = 0;
        pthread_mutex_unlock(&g_lock);
        report_conn(RET_CONNECT_ERROR);
        return NULL;
    }
    pthread_mutex_lock(&g_lock);
    g_sock = fd;
    pthread_mutex_unlock(&g_lock);

    int code = RET_SERV_CLOSE;
    int kicked = 0;
    int type;
    uint8_t seq[8];
    uint8_t *payload = NULL;
    uint32_t len = 0;
    memset(seq, 0, sizeof seq);
    if (send_frame(fd, 0, (const uint8_t *) a->login, a->login_len) == 0
            && read_frame(fd, &type, &payload, &len) == 0) {
        /* the host's answer to the login */
        code = type == 0 && len == 2 && memcmp(payload, "ok", 2) == 0 ? RET_OK : RET_AUTH_FAILED;
        free(payload);
        payload = NULL;
    }
    free(a->login);
    free(a);

    if (code == RET_OK) {
        g_connected = 1;
        report_conn(RET_OK);
        int attached;
        JNIEnv *env = attach(&attached);
        while (env != NULL) {
            if (read_frame(fd, &type, &payload, &len) != 0) {
                break;
            }
            if (type == 0) {
                /* the host's "kicked off": the driver signed in elsewhere */
                free(payload);
                payload = NULL;
                kicked = 1;
                break;
            }
            jbyteArray content = (*env)->NewByteArray(env, (jsize) len);
            (*env)->SetByteArrayRegion(env, content, 0, (jsize) len, (const jbyte *) payload);
            jbyteArray seqArr = (*env)->NewByteArray(env, 8);
            (*env)->SetByteArrayRegion(env, seqArr, 0, 8, (const jbyte *) seq);
            call_static(env, "receiveLocateMsg", "([BII[B)V", content, (jint) len, (jint) type, seqArr);
            (*env)->DeleteLocalRef(env, content);
            (*env)->DeleteLocalRef(env, seqArr);
            free(payload);
            payload = NULL;
        }
        detach(attached);
        code = kicked ? RET_SERV_KICK_OFF : g_stop_requested ? RET_STOPPED : RET_SERV_CLOSE;
    }

    pthread_mutex_lock(&g_lock);
    g_connected = 0;
    if (g_sock == fd) {
        g_sock = -1;
    }
    close(fd);
    g_running = 0;
    pthread_mutex_unlock(&g_lock);
    report_conn(code);
    return NULL;
}

JNIEXPORT jint JNICALL
Java_com_garvidor_didi_lib_PushLib_StartConnChannel(JNIEnv *env, jclass cls, jobject context, jstring host,
                                                    jint port, jstring phone, jstring token,
                                                    jbyteArray seqFile, jint version) {
    cache_callback(env);
    if (host == NULL || phone == NULL || token == NULL || port <= 0) {
        return RET_PARAM_ERROR;
    }
    pthread_mutex_lock(&g_lock);
    if (g_running) {
        pthread_mutex_unlock(&g_lock);
        return RET_HAS_STARTED;
    }
    g_running = 1;
    g_stop_requested = 0;
    pthread_mutex_unlock(&g_lock);

    struct conn_args *a = (struct conn_args *) calloc(1, sizeof *a);
    const char *h = (*env)->GetStringUTFChars(env, host, NULL);
    const char *p = (*env)->GetStringUTFChars(env, phone, NULL);
    const char *t = (*env)->GetStringUTFChars(env, token, NULL);
    snprintf(a->host, sizeof a->host, "%s", h);
    a->port = port;
    a->login_len = strlen(p) + strlen(t) + 2;
    a->login = (char *) malloc(a->login_len);
    a->login_len = (size_t) snprintf(a->login, a->login_len, "%s\n%s", p, t);
    (*env)->ReleaseStringUTFChars(env, host, h);
    (*env)->ReleaseStringUTFChars(env, phone, p);
    (*env)->ReleaseStringUTFChars(env, token, t);

    pthread_t th;
    if (pthread_create(&th, NULL, conn_thread, a) != 0) {
        free(a->login);
        free(a);
        pthread_mutex_lock(&g_lock);
        g_running = 0;
        pthread_mutex_unlock(&g_lock);
        return RET_CONNECT_ERROR;
    }
    pthread_detach(th);
    return RET_OK;
}

JNIEXPORT jint JNICALL
Java_com_garvidor_didi_lib_PushLib_PushSdkLiteConfig(JNIEnv *env, jclass cls, jobject context, jint loopTimeout,
                                                     jint connTimeout, jint maxStore) {
    cache_callback(env);
    if (connTimeout > 0) {
        g_conn_timeout_ms = connTimeout;
    }
    return RET_OK;
}

/* Runs until StopLoop: the connection itself is served by its own thread. */
JNIEXPORT jint JNICALL
Java_com_garvidor_didi_lib_PushLib_StartLoop(JNIEnv *env, jclass cls, jobject context) {
    cache_callback(env);
    pthread_mutex_lock(&g_lock);
    g_loop_stop = 0;
    while (!g_loop_stop) {
        pthread_cond_wait(&g_loop_cond, &g_lock);
    }
    pthread_mutex_unlock(&g_lock);
    return RET_OK;
}

JNIEXPORT jint JNICALL
Java_com_garvidor_didi_lib_PushLib_StopLoop(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&g_lock);
    g_loop_stop = 1;
    pthread_cond_broadcast(&g_loop_cond);
    pthread_mutex_unlock(&g_lock);
    return RET_OK;
}

JNIEXPORT jint JNICALL
Java_com_garvidor_didi_lib_PushLib_StopConnChannel(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&g_lock);
    g_stop_requested = 1;
    if (g_sock >= 0) {
        shutdown(g_sock, SHUT_RDWR);
    }
    pthread_mutex_unlock(&g_lock);
    return RET_OK;
}

JNIEXPORT jboolean JNICALL
Java_com_garvidor_didi_lib_PushLib_isConnected(JNIEnv *env, jclass cls) {
    return g_connected ? JNI_TRUE : JNI_FALSE;
}

/* Sends one message; its sequence id goes little-endian into seqOut. */
JNIEXPORT jint JNICALL
Java_com_garvidor_didi_lib_PushLib_Request(JNIEnv *env, jclass cls, jint type, jbyteArray content, jint priority,
                                           jbyteArray seqOut, jint needRsp) {
    cache_callback(env);
    uint8_t seqBytes[8];
    uint64_t seq;
    int fd;
    pthread_mutex_lock(&g_lock);
    seq = g_seq++;
    fd = g_connected ? g_sock : -1;
    pthread_mutex_unlock(&g_lock);
    put_seq(seqBytes, seq);
    if (seqOut != NULL && (*env)->GetArrayLength(env, seqOut) >= 8) {
        (*env)->SetByteArrayRegion(env, seqOut, 0, 8, (const jbyte *) seqBytes);
    }
    jsize len = content == NULL ? 0 : (*env)->GetArrayLength(env, content);
    jbyte *data = content == NULL ? NULL : (*env)->GetByteArrayElements(env, content, NULL);
    int rc = fd < 0 ? RET_NOT_ALIVE : (send_frame(fd, type, (const uint8_t *) data, (size_t) len) == 0 ? RET_OK : RET_SEND_ERROR);
    if (data != NULL) {
        (*env)->ReleaseByteArrayElements(env, content, data, JNI_ABORT);
    }
    if (rc != RET_OK) {
        jbyteArray seqArr = (*env)->NewByteArray(env, 8);
        (*env)->SetByteArrayRegion(env, seqArr, 0, 8, (const jbyte *) seqBytes);
        call_static(env, "sendMsgCallback", "(I[B)V", (jint) rc, seqArr);
        (*env)->DeleteLocalRef(env, seqArr);
    }
    return rc;
}

/* The grab report goes to the log channel of the app. */
JNIEXPORT void JNICALL
Java_com_garvidor_didi_lib_PushLib_onStriveOrder(JNIEnv *env, jclass cls, jstring orderId, jstring token,
                                                 jstring driverId, jstring version, jstring model,
                                                 jstring osVersion) {
    cache_callback(env);
    const char *o = orderId == NULL ? "" : (*env)->GetStringUTFChars(env, orderId, NULL);
    char line[512];
    snprintf(line, sizeof line, "strive order %s connected=%d", o, g_connected);
    if (orderId != NULL) {
        (*env)->ReleaseStringUTFChars(env, orderId, o);
    }
    report_log(line);
}

/* The file channel (chat voice files) is not served by this stand-in. */
JNIEXPORT jint JNICALL
Java_com_garvidor_didi_lib_PushLib_SetFileChannel(JNIEnv *env, jclass cls, jobject context, jstring host, jint port) {
    return host == NULL || port <= 0 ? RET_PARAM_ERROR : RET_OK;
}

JNIEXPORT jint JNICALL
Java_com_garvidor_didi_lib_PushLib_StopFileChannel(JNIEnv *env, jclass cls) {
    return RET_OK;
}

JNIEXPORT jint JNICALL
Java_com_garvidor_didi_lib_PushLib_SendFileMsg(JNIEnv *env, jclass cls, jobject context, jlong userId, jint isDriver,
                                               jlong reqId, jstring name, jint priority, jbyteArray file,
                                               jbyteArray serverPath) {
    return RET_FILE_ERROR;
}

JNIEXPORT jint JNICALL
Java_com_garvidor_didi_lib_PushLib_RecvFile(JNIEnv *env, jclass cls, jobject context, jlong userId, jint isDriver,
                                            jstring name, jstring path, jint priority, jbyteArray key) {
    return RET_FILE_ERROR;
}
