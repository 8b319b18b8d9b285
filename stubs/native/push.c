/* Stand-in for the push library: one TCP connection to the push host. A frame is a 4-byte big-endian
 * length of what follows, a 4-byte big-endian message type and the payload. After connecting it sends
 * type 0 "phone\ntoken" and reads the host's type 0 answer (4-byte status, 0 signed in); then each frame
 * that arrives goes to PushLib$PushCallback.receiveLocateMsg, and Request sends one. The connection
 * state goes to connChannelCallback: 0 signed in, -9 connect error, -17 refused, -19 closed by the host. */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>

static JavaVM *vm;
static jclass callback_class;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t loop_cond = PTHREAD_COND_INITIALIZER;
static int sock = -1, signed_in, generation, loop_stopped;
static uint64_t next_seq = 1;
static char host[256], phone[64], token[256];
static int port;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved)
{
    vm = jvm;
    return JNI_VERSION_1_6;
}

static void seq_bytes(uint64_t seq, jbyte out[8])
{
    for (int i = 0; i < 8; i++) {
        out[i] = (jbyte) (seq >> (8 * i)); /* little-endian, as the Java side reads it */
    }
}

static void conn_callback(JNIEnv *env, int code)
{
    jmethodID m = (*env)->GetStaticMethodID(env, callback_class, "connChannelCallback", "(I)V");
    (*env)->CallStaticVoidMethod(env, callback_class, m, code);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

static int read_full(int fd, void *buf, size_t n)
{
    char *p = buf;
    while (n > 0) {
        ssize_t r = recv(fd, p, n, 0);
        if (r <= 0) return -1;
        p += r;
        n -= (size_t) r;
    }
    return 0;
}

static uint32_t be32(const unsigned char *b)
{
    return ((uint32_t) b[0] << 24) | ((uint32_t) b[1] << 16) | ((uint32_t) b[2] << 8) | b[3];
}

static int send_frame(int fd, int type, const char *payload, size_t n)
{
    unsigned char head[8];
    uint32_t len = (uint32_t) n + 4;
    for (int i = 0; i < 4; i++) {
        head[i] = (unsigned char) (len >> (24 - 8 * i));
        head[4 + i] = (unsigned char) ((uint32_t) type >> (24 - 8 * i));
    }
    if (send(fd, head, 8, MSG_NOSIGNAL) != 8) return -1;
    return n == 0 || send(fd, payload, n, MSG_NOSIGNAL) == (ssize_t) n ? 0 : -1;
}

static int connect_host(void)
{
    struct addrinfo hints = {0}, *res, *ai;
    char service[16];
    int fd = -1;
    hints.ai_socktype = SOCK_STREAM;
    snprintf(service, sizeof service, "%d", port);
    if (getaddrinfo(host, service, &hints, &res) != 0) return -1;
    for (ai = res; ai; ai = ai->ai_next) {
        fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd >= 0 && connect(fd, ai->ai_addr, ai->ai_addrlen) == 0) break;
        if (fd >= 0) close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

static void *connection(void *arg)
{
    int gen = (int) (intptr_t) arg;
    JNIEnv *env;
    unsigned char head[8];
    char login[330];
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    int fd = connect_host();
    pthread_mutex_lock(&lock);
    if (gen != generation) { /* stopped or restarted meanwhile */
        pthread_mutex_unlock(&lock);
        if (fd >= 0) close(fd);
        (*vm)->DetachCurrentThread(vm);
        return NULL;
    }
    sock = fd;
    pthread_mutex_unlock(&lock);
    if (fd < 0) {
        conn_callback(env, -9);
        (*vm)->DetachCurrentThread(vm);
        return NULL;
    }
    int n = snprintf(login, sizeof login, "%s\n%s", phone, token);
    int status = -19;
    if (send_frame(fd, 0, login, (size_t) n) == 0 && read_full(fd, head, 8) == 0 && be32(head) == 8
            && be32(head + 4) == 0 && read_full(fd, head, 4) == 0) {
        status = (int) be32(head);
    }
    if (status == 0) {
        pthread_mutex_lock(&lock);
        signed_in = gen == generation;
        pthread_mutex_unlock(&lock);
    }
    conn_callback(env, status);
    jmethodID receive = (*env)->GetStaticMethodID(env, callback_class, "receiveLocateMsg", "([BII[B)V");
    while (status == 0) {
        if (read_full(fd, head, 8) != 0) break;
        uint32_t len = be32(head);
        int type = (int) be32(head + 4);
        if (len < 4 || len > (64u << 20)) break;
        char *payload = malloc(len - 4 + 1);
        if (read_full(fd, payload, len - 4) != 0) {
            free(payload);
            break;
        }
        jbyte seq[8];
        pthread_mutex_lock(&lock);
        seq_bytes(next_seq++, seq);
        pthread_mutex_unlock(&lock);
        jbyteArray content = (*env)->NewByteArray(env, (jsize) (len - 4));
        (*env)->SetByteArrayRegion(env, content, 0, (jsize) (len - 4), (jbyte *) payload);
        jbyteArray seqArray = (*env)->NewByteArray(env, 8);
        (*env)->SetByteArrayRegion(env, seqArray, 0, 8, seq);
        (*env)->CallStaticVoidMethod(env, callback_class, receive, content, (jint) (len - 4), type, seqArray);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
        (*env)->DeleteLocalRef(env, content);
        (*env)->DeleteLocalRef(env, seqArray);
        free(payload);
    }
    pthread_mutex_lock(&lock);
    int mine = gen == generation;
    if (mine) {
        sock = -1;
        signed_in = 0;
    }
    pthread_mutex_unlock(&lock);
    close(fd);
    if (mine && status == 0) {
        conn_callback(env, -19);
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void stop_connection(void)
{
    generation++;
    if (sock >= 0) shutdown(sock, SHUT_RDWR);
    sock = -1;
    signed_in = 0;
}

static void copy_string(JNIEnv *env, jstring s, char *out, size_t size)
{
    out[0] = 0;
    if (s == NULL) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT jint JNICALL Java_com_garvidor_didi_lib_PushLib_StartConnChannel(JNIEnv *env, jclass cls, jobject context,
        jstring jhost, jint jport, jstring jphone, jstring jtoken, jbyteArray seqPath, jint version)
{
    if (jhost == NULL || (*env)->GetStringUTFLength(env, jhost) == 0) return -2;
    if (callback_class == NULL) {
        jclass c = (*env)->FindClass(env, "com/garvidor/didi/lib/PushLib$PushCallback");
        if (c == NULL) return -1;
        callback_class = (*env)->NewGlobalRef(env, c);
    }
    pthread_t thread;
    pthread_mutex_lock(&lock);
    stop_connection();
    copy_string(env, jhost, host, sizeof host);
    copy_string(env, jphone, phone, sizeof phone);
    copy_string(env, jtoken, token, sizeof token);
    port = jport;
    int gen = generation;
    pthread_mutex_unlock(&lock);
    if (pthread_create(&thread, NULL, connection, (void *) (intptr_t) gen) != 0) return -1;
    pthread_detach(thread);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_garvidor_didi_lib_PushLib_StopConnChannel(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    stop_connection();
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_garvidor_didi_lib_PushLib_isConnected(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    jboolean r = signed_in ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&lock);
    return r;
}

/* Sends a frame of type reqId with the bytes of name; writes the frame's sequence id into req (8 bytes,
 * little-endian) and reports the send to sendMsgCallback. */
JNIEXPORT jint JNICALL Java_com_garvidor_didi_lib_PushLib_Request(JNIEnv *env, jclass cls, jint reqId, jbyteArray name,
        jint priority, jbyteArray req, jint timeout)
{
    jsize n = name ? (*env)->GetArrayLength(env, name) : 0;
    jbyte *bytes = name ? (*env)->GetByteArrayElements(env, name, NULL) : NULL;
    jbyte seq[8];
    pthread_mutex_lock(&lock);
    int ret = signed_in && send_frame(sock, reqId, (const char *) bytes, (size_t) n) == 0 ? 0 : -10;
    seq_bytes(next_seq++, seq);
    pthread_mutex_unlock(&lock);
    if (bytes) (*env)->ReleaseByteArrayElements(env, name, bytes, JNI_ABORT);
    if (req != NULL && (*env)->GetArrayLength(env, req) >= 8) {
        (*env)->SetByteArrayRegion(env, req, 0, 8, seq);
    }
    if (callback_class != NULL) {
        jbyteArray seqArray = (*env)->NewByteArray(env, 8);
        (*env)->SetByteArrayRegion(env, seqArray, 0, 8, seq);
        jmethodID m = (*env)->GetStaticMethodID(env, callback_class, "sendMsgCallback", "(I[B)V");
        (*env)->CallStaticVoidMethod(env, callback_class, m, ret, seqArray);
        (*env)->DeleteLocalRef(env, seqArray);
    }
    return ret;
}

/* Blocks the caller's thread until StopLoop, as the push service's worker expects. */
JNIEXPORT jint JNICALL Java_com_garvidor_didi_lib_PushLib_StartLoop(JNIEnv *env, jclass cls, jobject context)
{
    pthread_mutex_lock(&lock);
    loop_stopped = 0;
    while (!loop_stopped) {
        pthread_cond_wait(&loop_cond, &lock);
    }
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_garvidor_didi_lib_PushLib_StopLoop(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    loop_stopped = 1;
    pthread_cond_broadcast(&loop_cond);
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_garvidor_didi_lib_PushLib_PushSdkLiteConfig(JNIEnv *env, jclass cls, jobject context,
        jint loopTimeoutMs, jint connTimeoutMs, jint maxStoreHttpSize)
{
    return 0;
}

/* There is no file host: the file channel is kept as set, and file transfers fail to connect (-9). */
JNIEXPORT jint JNICALL Java_com_garvidor_didi_lib_PushLib_SetFileChannel(JNIEnv *env, jclass cls, jobject context,
        jstring h, jint p)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_garvidor_didi_lib_PushLib_StopFileChannel(JNIEnv *env, jclass cls)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_garvidor_didi_lib_PushLib_RecvFile(JNIEnv *env, jclass cls, jobject context, jlong userId,
        jint isDriver, jstring name, jstring path, jint priority, jbyteArray keyPath)
{
    return -9;
}

JNIEXPORT jint JNICALL Java_com_garvidor_didi_lib_PushLib_SendFileMsg(JNIEnv *env, jclass cls, jobject context,
        jlong userId, jint isDriver, jlong reqId, jstring name, jint priority, jbyteArray file, jbyteArray fileName)
{
    return -9;
}

/* The grab report goes with the grab request itself (d_strivetender): nothing more to send. */
JNIEXPORT void JNICALL Java_com_garvidor_didi_lib_PushLib_onStriveOrder(JNIEnv *env, jclass cls, jstring orderId,
        jstring tok, jstring driverId, jstring version, jstring model, jstring osVersion)
{
}
