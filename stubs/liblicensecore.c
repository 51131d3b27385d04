/*
 * Stand-in for the native licence core library that LSAPIHelper loads through JNA
 * (InterfaceLSAPI and unix/LSAPI32U). The real library, and the licence servers behind it,
 * cannot be had here. The Maven build compiles this file into target/liblicensecore.so.
 *
 * It stands in for a licence server, so it always refuses: no request, queued request, commuter
 * code, licence string or revocation is ever granted, no handle is ever known and discovery finds
 * no server. No argument, setting or date changes that. What it does for real is the client side
 * that needs no server: it keeps the client settings and returns them, gives a text for each of
 * its status codes, calls the error and trace handlers and writes the user error and trace files,
 * asks the host-id and custom-ex callbacks when a machine ID is read, and computes lock codes
 * from the machine ID.
 *
 * Every function takes its arguments in the order in which LSAPIHelper passes them.
 */
#include <locale.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>
#include <sys/utsname.h>
#include <unistd.h>

/* Status codes of the stand-in. */
#define LS_SUCCESS          0
#define LS_UNKNOWN_HANDLE   ((int) 0xC8001001)
#define LS_NO_LICENSE       ((int) 0xC8001002)
#define LS_NO_SUCH_FEATURE  ((int) 0xC8001003)
#define LS_NO_SERVER        ((int) 0xC8001004)
#define LS_NOT_ACCEPTED     ((int) 0xC8001005)
#define LS_BUFFER_TOO_SMALL ((int) 0xC8001006)
#define LS_BAD_ARGUMENT     ((int) 0xC8001007)
#define LS_BUFFER_SIZE_ZERO ((int) 0xC8001009)
#define LS_NO_HANDLES       ((int) 0xC800100B)
#define LS_NO_NUMBERED_ID   211

static const struct {
    int code;
    const char *text; /* takes the detail of the last failure with this code */
} messages[] = {
    { LS_SUCCESS, "success%s" },
    { LS_UNKNOWN_HANDLE, "unknown handle %s" },
    { LS_NO_LICENSE, "no licence for %s" },
    { LS_NO_SUCH_FEATURE, "no such feature %s" },
    { LS_NO_SERVER, "no licence server at %s" },
    { LS_NOT_ACCEPTED, "licence string or code not accepted%s" },
    { LS_BUFFER_TOO_SMALL, "buffer too small: %s bytes needed" },
    { LS_BAD_ARGUMENT, "bad argument: %s" },
    { LS_BUFFER_SIZE_ZERO, "buffer size is 0%s" },
    { LS_NO_HANDLES, "no handles given%s" },
    { LS_NO_NUMBERED_ID, "no machine ID numbered %s" },
};
#define MESSAGES ((int) (sizeof messages / sizeof messages[0]))
static char details[MESSAGES][256];

/* Machine ID selector: bit n selects the n-th field of machine_id_t. */
#define SEL_HOST_NAME 0x008
#define SEL_CUSTOM    0x100
#define SEL_CUSTOMEX  0x800

/* Defaults that VLSinitQueuePreference fills in, in seconds. */
#define QUEUE_WAIT_DEFAULT 600
#define QUEUE_HOLD_DEFAULT 15

#define STANDIN_VERSION      "1.0"
#define STANDIN_VERSION_CODE 0x00010000UL

typedef struct {
    char customEx[64];
    int len;
} custom_ex_t;

/* Same layout as structs/MachineId (LP64) and structs/MachineId32 (32-bit). */
typedef struct {
    long id_prom;
    char ip_addr[64];
    long disk_id;
    char host_name[64];
    char ethernet[64];
    long nw_ipx;
    long nw_serial;
    long portserv_addr;
    long custom;
    long reserved;
    char cpu_id[64];
    custom_ex_t customEx;
    long unused2;
} machine_id_t;

/* structs/LibVersionInfo and LibVersionInfo32 */
typedef struct {
    unsigned long ulInfoCode;
    char szVersion[32];
    char szProtocol[32];
    char szPlatform[32];
    char szLocale[32];
    char szUnused2[32];
} lib_info_t;

/* structs/QueuePreference */
typedef struct {
    int wait_time;
    int hold_time;
} queue_preference_t;

/* structs/ServerHookInfo */
typedef struct {
    int structSz;
    char server_name[64];
} server_hook_info_t;

/* structs/DiscoverInfo */
typedef struct {
    char server_name[64];
    char server_addr[64];
} discover_info_t;

typedef int (*error_handler_t)(int status, char *message);
typedef int (*trace_handler_t)(int id, char *message, int length);
typedef int (*host_id_func_t)(void);
typedef int (*custom_ex_func_t)(custom_ex_t *custom, int *count);

/* Client settings, kept for the getters. */
static char contact_server[256] = "localhost";
static char server_list[1024];
static char file_name[1024];
static int file_type;
static char shared_id_value[256];
static int shared_id;
static char user_error_file[1024];
static char user_trace_file[1024];
static int server_port;
static int timeout_interval;
static int broadcast_interval;
static int output_cp;
static int local_renewal_disabled;
static int remote_session;
static int trace_level;
static int error_handling = 1;
static int last_error;

static error_handler_t error_handler;
static trace_handler_t trace_handler;
static host_id_func_t host_id_func;
static custom_ex_func_t custom_ex_func;

#define S(s) ((s) != NULL ? (s) : "")
#define TRACE() trace_call(__func__)

static int message_index(int code)
{
    for (int i = 0; i < MESSAGES; i++) {
        if (messages[i].code == code) {
            return i;
        }
    }
    return -1;
}

static void message_text(int code, char *buf, size_t size)
{
    int i = message_index(code);
    if (i < 0) {
        snprintf(buf, size, "unknown status code %d", code);
    } else {
        snprintf(buf, size, messages[i].text, details[i]);
    }
}

static void append_line(const char *path, const char *line)
{
    if (path[0] == '\0') {
        return;
    }
    FILE *f = fopen(path, "a");
    if (f != NULL) {
        fprintf(f, "%s\n", line);
        fclose(f);
    }
}

static void trace_call(const char *name)
{
    if (trace_level <= 0) {
        return;
    }
    if (trace_handler != NULL) {
        trace_handler(trace_level, (char *) name, (int) strlen(name));
    }
    append_line(user_trace_file, name);
}

/* Records a failure and its detail, reports it while error handling is on, and returns it. */
static int fail(int code, const char *fmt, ...)
{
    int i = message_index(code);
    if (i >= 0) {
        va_list ap;
        va_start(ap, fmt);
        vsnprintf(details[i], sizeof details[i], fmt, ap);
        va_end(ap);
    }
    last_error = code;
    if (error_handling) {
        char text[512];
        message_text(code, text, sizeof text);
        if (error_handler != NULL) {
            error_handler(code, text);
        }
        append_line(user_error_file, text);
    }
    return code;
}

static int no_licence(const char *feature)
{
    return fail(LS_NO_LICENSE, "%s", S(feature));
}

static int no_such_feature(const char *feature)
{
    return fail(LS_NO_SUCH_FEATURE, "%s", S(feature));
}

static int unknown_handle(int handle)
{
    return fail(LS_UNKNOWN_HANDLE, "%d", handle);
}

static int no_server(void)
{
    return fail(LS_NO_SERVER, "%s", contact_server);
}

static int not_accepted(void)
{
    return fail(LS_NOT_ACCEPTED, "");
}

/* Copies s into a caller's buffer of size bytes. */
static int put_str(char *buf, long size, const char *s)
{
    if (buf == NULL || size <= 0) {
        return fail(LS_BAD_ARGUMENT, "no output buffer");
    }
    if ((long) strlen(s) >= size) {
        return fail(LS_BUFFER_TOO_SMALL, "%zu", strlen(s) + 1);
    }
    strcpy(buf, s);
    return LS_SUCCESS;
}

static void keep(char *setting, size_t size, const char *value)
{
    snprintf(setting, size, "%s", S(value));
}

/* Fills what the selector asks for and this machine has; returns the bits of what was filled. */
static long read_machine_id(long selector, machine_id_t *m)
{
    long filled = 0;
    memset(m, 0, sizeof *m);
    if ((selector & SEL_HOST_NAME) && gethostname(m->host_name, sizeof m->host_name - 1) == 0) {
        filled |= SEL_HOST_NAME;
    }
    if ((selector & SEL_CUSTOM) && host_id_func != NULL) {
        m->custom = host_id_func();
        filled |= SEL_CUSTOM;
    }
    if ((selector & SEL_CUSTOMEX) && custom_ex_func != NULL) {
        int count = 1;
        if (custom_ex_func(&m->customEx, &count) == 0 && count > 0) {
            m->customEx.customEx[sizeof m->customEx.customEx - 1] = '\0';
            m->customEx.len = (int) strlen(m->customEx.customEx);
            filled |= SEL_CUSTOMEX;
        } else {
            memset(&m->customEx, 0, sizeof m->customEx);
        }
    }
    return filled;
}

static unsigned long fnv1a(unsigned long h, const void *data, size_t size)
{
    const unsigned char *bytes = data;
    for (size_t i = 0; i < size; i++) {
        h = ((h ^ bytes[i]) * 16777619UL) & 0xFFFFFFFFUL;
    }
    return h;
}

/* FNV-1a over the selected fields: the same machine ID gives the same code. */
static unsigned long lock_code(const machine_id_t *m, long selector)
{
    unsigned long h = 2166136261UL;
    if (selector & SEL_HOST_NAME) {
        h = fnv1a(h, m->host_name, strnlen(m->host_name, sizeof m->host_name));
    }
    if (selector & SEL_CUSTOM) {
        h = fnv1a(h, &m->custom, sizeof m->custom);
    }
    if (selector & SEL_CUSTOMEX) {
        h = fnv1a(h, m->customEx.customEx, strnlen(m->customEx.customEx, sizeof m->customEx.customEx));
    }
    return h;
}

/* Messages, handlers and callbacks */

int LSGetMessage(int handle, int value, char *buf, int buf_size)
{
    TRACE();
    if (buf_size <= 0) {
        return fail(LS_BUFFER_SIZE_ZERO, "");
    }
    if (buf == NULL) {
        return fail(LS_BAD_ARGUMENT, "no output buffer");
    }
    message_text(value, buf, (size_t) buf_size);
    return LS_SUCCESS;
}

int VLSsetErrorHandler(error_handler_t handler, int mode)
{
    TRACE();
    error_handler = handler;
    return LS_SUCCESS;
}

int VLSsetTraceHandler(trace_handler_t handler)
{
    TRACE();
    trace_handler = handler;
    return LS_SUCCESS;
}

int VLSsetHostIdFunc(host_id_func_t func)
{
    TRACE();
    host_id_func = func;
    return LS_SUCCESS;
}

int VLSsetCustomExFunc(custom_ex_func_t func)
{
    TRACE();
    custom_ex_func = func;
    return LS_SUCCESS;
}

int VLSerrorHandle(int on)
{
    TRACE();
    error_handling = on;
    return LS_SUCCESS;
}

int VLSsetUserErrorFile(int unused, const char *path)
{
    TRACE();
    keep(user_error_file, sizeof user_error_file, path);
    return LS_SUCCESS;
}

int VLSsetUserTraceFile(int unused, const char *path)
{
    TRACE();
    keep(user_trace_file, sizeof user_trace_file, path);
    return LS_SUCCESS;
}

int VLSgetLastErrorStatusFromHandle(int handle, int *status)
{
    TRACE();
    if (handle != 0) {
        return unknown_handle(handle);
    }
    *status = last_error;
    return LS_SUCCESS;
}

/* Client settings */

int VLSsetTraceLevel(int level)
{
    TRACE();
    trace_level = level;
    return LS_SUCCESS;
}

int VLSsetContactServer(const char *server)
{
    TRACE();
    keep(contact_server, sizeof contact_server, server);
    return LS_SUCCESS;
}

int VLSgetContactServer(char *buf, int size)
{
    TRACE();
    return put_str(buf, size, contact_server);
}

int VLSinitServerList(const char *servers, int option_flag)
{
    TRACE();
    keep(server_list, sizeof server_list, servers);
    return LS_SUCCESS;
}

int VLSgetServerList(char *buf, int size)
{
    TRACE();
    return put_str(buf, size, server_list);
}

int VLSsetServerPort(int port)
{
    TRACE();
    server_port = port;
    return LS_SUCCESS;
}

int VLSgetServerPort(void)
{
    TRACE();
    return server_port;
}

int VLSsetTimeoutInterval(int seconds)
{
    TRACE();
    timeout_interval = seconds;
    return LS_SUCCESS;
}

int VLSgetTimeoutInterval(void)
{
    TRACE();
    return timeout_interval;
}

int VLSsetBroadcastInterval(int seconds)
{
    TRACE();
    broadcast_interval = seconds;
    return LS_SUCCESS;
}

int VLSgetBroadcastInterval(void)
{
    TRACE();
    return broadcast_interval;
}

int VLSsetOutputCP(int code_page)
{
    TRACE();
    output_cp = code_page;
    return LS_SUCCESS;
}

int VLSgetOutputCP(int *code_page)
{
    TRACE();
    *code_page = output_cp;
    return LS_SUCCESS;
}

int VLSdisableLocalRenewal(void)
{
    TRACE();
    local_renewal_disabled = 1;
    return LS_SUCCESS;
}

int VLSenableLocalRenewal(void)
{
    TRACE();
    local_renewal_disabled = 0;
    return LS_SUCCESS;
}

int VLSisLocalRenewalDisabled(void)
{
    TRACE();
    return local_renewal_disabled;
}

/* No licence is held, so no renewal is pending. */
int VLSgetRenewalStatus(void)
{
    TRACE();
    return LS_SUCCESS;
}

int VLSsetFileName(int type, const char *name, void *unused1, void *unused2)
{
    TRACE();
    file_type = type;
    keep(file_name, sizeof file_name, name);
    return LS_SUCCESS;
}

int VLScontrolRemoteSession(int on)
{
    TRACE();
    remote_session = on;
    return LS_SUCCESS;
}

int VLSsetSharedIdValue(int id, const char *value)
{
    TRACE();
    shared_id = id;
    keep(shared_id_value, sizeof shared_id_value, value);
    return LS_SUCCESS;
}

int VLSinitialize(void)
{
    TRACE();
    return LS_SUCCESS;
}

int VLScleanup(void)
{
    TRACE();
    return LS_SUCCESS;
}

void VLSeventSleep(int seconds)
{
    TRACE();
    sleep((unsigned int) seconds);
}

/* Library information */

int VLSgetLibInfo(lib_info_t *info)
{
    struct utsname u;
    TRACE();
    memset(info, 0, sizeof *info);
    info->ulInfoCode = STANDIN_VERSION_CODE;
    keep(info->szVersion, sizeof info->szVersion, STANDIN_VERSION);
    keep(info->szProtocol, sizeof info->szProtocol, "none");
    if (uname(&u) == 0) {
        snprintf(info->szPlatform, sizeof info->szPlatform, "%s %s", u.sysname, u.machine);
    }
    keep(info->szLocale, sizeof info->szLocale, setlocale(LC_CTYPE, NULL));
    return LS_SUCCESS;
}

/* Machine ID and lock codes */

int VLSinitMachineID(machine_id_t *m)
{
    TRACE();
    memset(m, 0, sizeof *m);
    return LS_SUCCESS;
}

int VLSgetMachineID(int selector, machine_id_t *m, long *filled)
{
    TRACE();
    *filled = read_machine_id(selector, m);
    return LS_SUCCESS;
}

int VLSgetMachineIDOld(int selector, machine_id_t *m, long *filled)
{
    TRACE();
    *filled = read_machine_id(selector, m);
    return LS_SUCCESS;
}

/* This machine has one machine ID, number 0. */
int VLSgetNumberedMachineID(int selector, machine_id_t *m, long *filled, int flag, int index,
                            int reserved)
{
    TRACE();
    if (index != 0) {
        /* not an error: no failure is reported, but LSGetMessage names the number */
        snprintf(details[message_index(LS_NO_NUMBERED_ID)], sizeof details[0], "%d", index);
        return LS_NO_NUMBERED_ID;
    }
    *filled = read_machine_id(selector, m);
    return LS_SUCCESS;
}

int VLSmachineIDtoLockCode(const machine_id_t *m, int selector, long *code)
{
    TRACE();
    *code = (long) lock_code(m, selector);
    return LS_SUCCESS;
}

int VLSmachineIDToLockCodeEx(const machine_id_t *m, int selector, char *buf, int size, int reserved)
{
    char text[16];
    TRACE();
    snprintf(text, sizeof text, "%08lX", lock_code(m, selector));
    return put_str(buf, size, text);
}

/* The selected fields that were filled, as text: host name, custom value, custom-ex value. */
int VLSgetMachineIDString(long *selector, char *buf, long *size)
{
    machine_id_t m;
    char text[256] = "";
    TRACE();
    long filled = read_machine_id(*selector, &m);
    if (filled & SEL_HOST_NAME) {
        snprintf(text, sizeof text, "%s", m.host_name);
    }
    if (filled & SEL_CUSTOM) {
        snprintf(text + strlen(text), sizeof text - strlen(text), "%s%ld", text[0] ? "/" : "", m.custom);
    }
    if (filled & SEL_CUSTOMEX) {
        snprintf(text + strlen(text), sizeof text - strlen(text), "%s%s", text[0] ? "/" : "",
                 m.customEx.customEx);
    }
    int status = put_str(buf, *size, text);
    if (status == LS_SUCCESS) {
        *selector = filled;
        *size = (long) strlen(text);
    } else if (status == LS_BUFFER_TOO_SMALL) {
        *size = (long) strlen(text) + 1; /* the size needed */
    }
    return status;
}

/* Requests, updates and releases: never granted */

int LSRequest(const char *license_system, const char *publisher, const char *product,
              const char *version, long *units, const char *log_comment, void *challenge,
              int *handle)
{
    TRACE();
    return no_licence(product);
}

int VLSrequestExt(const char *license_system, const char *publisher, const char *product,
                  const char *version, long *units, const char *log_comment, void *challenge,
                  int *handle, void *server_info)
{
    TRACE();
    return no_licence(product);
}

int VLSrequestExt2(const char *license_system, const char *publisher, const char *product,
                   const char *version, long *units, const char *log_comment, void *challenge,
                   int *handle, void *server_info, long *team_capacity, long *user_capacity,
                   void *unused, long *special_flag)
{
    TRACE();
    return no_licence(product);
}

int VLSlicense(const char *feature, const char *version, int *handle)
{
    TRACE();
    return no_licence(feature);
}

int LSRelease(int handle, int units, const char *log_comment)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSreleaseExt(int handle, int units, const char *log_comment, void *server_info)
{
    TRACE();
    return unknown_handle(handle);
}

int LSUpdate(int handle, int unused1, void *unused2, void *unused3, void *challenge)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSdisableLicense(int *handle)
{
    TRACE();
    return unknown_handle(*handle);
}

/* Handle 0 stands for all handles, of which there are none. */
int VLSdisableAutoTimer(int handle, int state)
{
    TRACE();
    return handle == 0 ? LS_SUCCESS : unknown_handle(handle);
}

int VLSdestroyHandleInClient(int handle)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSbatchUpdate(int count, int *handles, void *unused1, void *unused2, void *unused3,
                   void *unused4, int *status)
{
    TRACE();
    if (count <= 0) {
        return fail(LS_NO_HANDLES, "");
    }
    for (int i = 0; i < count; i++) {
        status[i] = LS_UNKNOWN_HANDLE;
    }
    return unknown_handle(handles[0]);
}

/* Queued licences */

int VLSinitQueuePreference(queue_preference_t *preference)
{
    TRACE();
    preference->wait_time = QUEUE_WAIT_DEFAULT;
    preference->hold_time = QUEUE_HOLD_DEFAULT;
    return LS_SUCCESS;
}

int VLSqueuedRequest(const char *license_system, const char *publisher, const char *product,
                     const char *version, long *units, const char *log_comment, void *challenge,
                     int *handle, queue_preference_t *preference, int *flag)
{
    TRACE();
    return no_licence(product);
}

int VLSqueuedRequestExt(const char *license_system, const char *publisher, const char *product,
                        const char *version, long *units, const char *log_comment,
                        void *challenge, int *handle, queue_preference_t *preference, int *flag,
                        void *server_info)
{
    TRACE();
    return no_licence(product);
}

int VLSupdateQueuedClient(int handle, int *expiry, void *unused1, void *unused2)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSgetQueuedLicense(int handle, const char *log_comment, void *challenge)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSgetHandleStatus(int handle)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSremoveQueuedClient(const char *feature, const char *version, int handle,
                          const char *log_comment)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSremoveQueue(const char *feature, const char *version, const char *log_comment)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSgetQueuedClientInfo(const char *feature, const char *version, int index, void *unused,
                           void *info)
{
    TRACE();
    return no_such_feature(feature);
}

/* Commuter licences: refused */

int VLSgetAndInstallCommuterCode(const char *feature, const char *version, long *units,
                                 int *days, int *lock_mask, const char *log_comment,
                                 void *challenge)
{
    TRACE();
    return no_licence(feature);
}

int VLSuninstallAndReturnCommuterCode(const char *feature, const char *version,
                                      const char *log_comment)
{
    TRACE();
    return no_licence(feature);
}

int VLScleanExpiredCommuterCode(const char *feature, const char *version,
                                const char *log_comment, void *unused)
{
    TRACE();
    return no_licence(feature);
}

int VLSgetCommuterInfo(const char *feature, const char *version, int index, void *info)
{
    TRACE();
    return no_licence(feature);
}

int VLSgetCommuterCode(const char *feature, const char *version, long *units, long *duration,
                       long *lock_mask, const char *log_comment, const char *machine_id,
                       char *commuter_code, void *challenge, void *unused1, void *unused2,
                       void *unused3)
{
    TRACE();
    return no_licence(feature);
}

int VLSinstallCommuterCode(const char *commuter_code, void *unused, int reserved)
{
    TRACE();
    return not_accepted();
}

int VLSgenerateUpgradeLockCode(const char *feature, char *buf, int *size)
{
    TRACE();
    return no_licence(feature);
}

int VLSdecodeUpgradelockCode(const char *lock_code, char *buf, int size, void **result)
{
    TRACE();
    return not_accepted();
}

/* Licence strings and files: none accepted, nothing to delete */

int VLSaddFeature(const char *license_string, void *unused1, void *unused2)
{
    TRACE();
    return not_accepted();
}

int VLSaddFeatureToFile(const char *license_string, void *unused1, void *unused2, void *unused3)
{
    TRACE();
    return not_accepted();
}

int VLSaddFeatureExt(const char *license_string, const char *dist_crit, const char *log_comment,
                     void *challenge)
{
    TRACE();
    return not_accepted();
}

int VLSaddFeatureToFileExt(const char *license_string, const char *dist_crit,
                           const char *file_name, const char *log_comment, void *challenge)
{
    TRACE();
    return not_accepted();
}

int VLSdeleteFeature(const char *feature, const char *version, void *unused1, void *unused2)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSdeleteFeatureExt(const char *feature, const char *version, long *capacity,
                        const char *log_comment, void *challenge, void *unused1, void *unused2)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSsetLicensePrecedence(const char *feature, const char *version, const char *license_hash,
                            int hash_len, int precedence, void *unused1, int unused2)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSdeleteLicenseFromFile(const char *feature, const char *version, const char *license_hash,
                             int hash_len, char *license_string, int *size, void *unused1,
                             void *unused2)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSdeleteLicenseFromFileExt(const char *feature, const char *version, long *capacity,
                                const char *license_hash, int hash_len, char *license_string,
                                int *size, void *unused1, void *unused2)
{
    TRACE();
    return no_such_feature(feature);
}

/* Feature, licence, client and handle information */

int VLSgetFeatureInfo(const char *feature, const char *version, int index, void *unused,
                      void *info)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSgetFeatureInfoExt(const char *feature, const char *version, long *capacity, int index,
                         void *unused1, void *unused2, void *info)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSgetLicenseInfo(const char *feature, const char *version, int index,
                      const char *license_hash, int hash_len, int license_index, void *info)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSgetLicenseInfoExt(const char *feature, const char *version, long *capacity, int index,
                         const char *license_hash, int hash_len, int license_index, void *info)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSgetTrialUsageInfo(const char *feature, const char *version, int index, void *info)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSgetTrialPeriodLeft(const char *feature, const char *version, long *period, void *unused)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSgetVersions(const char *feature, int size, char *versions, void *unused)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSgetCapacityList(const char *feature, const char *version, int *index, long *size,
                       char *list, const char *log_comment, void *unused)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSgetClientInfo(const char *feature, const char *version, int index, void *unused,
                     void *info)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSgetClientInfoExt(const char *feature, const char *version, long *capacity, int index,
                        const char *log_comment, void *unused, void *info)
{
    TRACE();
    return no_such_feature(feature);
}

int VLSgetHandleInfo(int handle, void *info)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSgetFeatureFromHandle(int handle, char *buf, int size)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSgetVersionFromHandle(int handle, char *buf, int size)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSgetServerNameFromHandle(int handle, char *buf, int size)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSgetCapacityFromHandle(int handle, long *user, long *team, long *license)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSgetTimeDriftFromHandle(int handle, long *seconds)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSgetFeatureTimeLeftFromHandle(int handle, long *seconds)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSgetKeyTimeLeftFromHandle(int handle, long *seconds)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSgetLicInUseFromHandle(int handle, int *in_use)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSgetActiveHandleList(int *handles, long *count)
{
    TRACE();
    *count = 0;
    return LS_SUCCESS;
}

/* Licence servers: none is found */

int VLSdiscover(const char *feature, const char *version, void *unused, int size, char *names,
                int broadcast_flag, const char *vendor_list)
{
    TRACE();
    return put_str(names, size, "");
}

int VLSdiscoverExt(const char *feature, const char *version, void *unused, int *num_servers,
                   discover_info_t *info, int option_flag, int sharing_crit, char *vendor_list)
{
    TRACE();
    memset(info, 0, sizeof *info);
    *num_servers = 0;
    return LS_SUCCESS;
}

int VLSinitServerInfo(server_hook_info_t *info)
{
    TRACE();
    memset(info, 0, sizeof *info);
    info->structSz = (int) sizeof *info;
    keep(info->server_name, sizeof info->server_name, contact_server);
    return LS_SUCCESS;
}

int VLSgetServInfo(const char *server, void *info, void *unused1, void *unused2)
{
    TRACE();
    return no_server();
}

int VLSshutDown(const char *server)
{
    TRACE();
    return no_server();
}

int VLSchangeUsageLogFileName(const char *server, const char *file_name)
{
    TRACE();
    return no_server();
}

int VLSgetUsageLogFileName(const char *server, char *file_name)
{
    TRACE();
    return no_server();
}

int VLSaddServerToPool(const char *pool, const char *server)
{
    TRACE();
    return no_server();
}

int VLSdelServerFromPool(const char *pool, const char *server)
{
    TRACE();
    return no_server();
}

int VLSgetPoolServerList(char *buf, int size)
{
    TRACE();
    return no_server();
}

int VLSgetLeaderServerName(char *buf, int size)
{
    TRACE();
    return no_server();
}

int VLSgetDistbCrit(const char *feature, const char *version, char *buf, int size)
{
    TRACE();
    return no_server();
}

int VLSgetDistbCritToFile(const char *feature, const char *version, const char *file_name)
{
    TRACE();
    return no_server();
}

int VLSchangeDistbCrit(const char *feature, const char *version, const char *dist_crit)
{
    TRACE();
    return no_server();
}

int VLSsetServerLogState(int event, int state)
{
    TRACE();
    return no_server();
}

int VLSsetRemoteRenewalTime(const char *feature, const char *version, int seconds)
{
    TRACE();
    return no_server();
}

int VLSgetLicSharingServerList(const char *feature, const char *version, int size, char *list,
                               int *num_servers)
{
    TRACE();
    return no_server();
}

int VLSsetHoldTime(const char *feature, const char *version, int seconds)
{
    TRACE();
    return no_server();
}

/* Revocation, consumption and context data */

int VLSrevokeLicense(const char *server, const char *feature, const char *version, int capacity,
                     const char *password, int *units, long *capacity_to_revoke, char *ticket,
                     int *ticket_len, const char *log_comment, void *unused1, void *unused2)
{
    TRACE();
    return no_licence(feature);
}

int VLSrevokeByPermissionTicket(void *server, void *password, const char *permission_ticket,
                                int ticket_len, char *revocation_ticket, int *revocation_len)
{
    TRACE();
    return not_accepted();
}

int VLSgetConsumeLimit(int handle, int type, long long *limit, void *unused)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSsetConsumeLimit(int handle, int type, int op, long long *limit, void *unused)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSgetContextData(int handle, char *buf, long long size, void *needed)
{
    TRACE();
    return unknown_handle(handle);
}

int VLSsetContextData(int handle, const char *buf, long long size, void *unused)
{
    TRACE();
    return unknown_handle(handle);
}
