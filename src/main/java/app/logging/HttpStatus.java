/*
 * Named integer constants for HTTP status codes, grouped by class from 1xx to 5xx. Some codes have
 * two names: MOVED_TEMPORARILY and FOUND both hold 302, METHOD_NOT_ALLOWED_ALIAS repeats 405, and
 * REQUESTED_RANGE_NOT_SATISFIABLE_ALIAS repeats 416. Within a group the constants are not always
 * in numeric order.
 */
package app.logging;

public final class HttpStatus {
    public static final int CONTINUE = 100;
    public static final int SWITCHING_PROTOCOLS = 101;

    public static final int OK = 200;
    public static final int CREATED = 201;
    public static final int ACCEPTED = 202;
    public static final int NON_AUTHORITATIVE_INFORMATION = 203;
    public static final int NO_CONTENT = 204;
    public static final int RESET_CONTENT = 205;
    public static final int PARTIAL_CONTENT = 206;

    public static final int MULTIPLE_CHOICES = 300;
    public static final int MOVED_PERMANENTLY = 301;
    /**
     * MOVED_TEMPORARILY and FOUND are equal, so a switch statement cannot use both as case labels;
     * Java rejects duplicate case constants.
     */
    public static final int MOVED_TEMPORARILY = 302;
    public static final int FOUND = 302;
    public static final int SEE_OTHER = 303;
    public static final int NOT_MODIFIED = 304;
    public static final int USE_PROXY = 305;
    public static final int TEMPORARY_REDIRECT = 307;

    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int PAYMENT_REQUIRED = 402;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int METHOD_NOT_ALLOWED = 405;
    /**
     * Equal to METHOD_NOT_ALLOWED, so comparing a status against either name gives the same
     * result.
     */
    public static final int METHOD_NOT_ALLOWED_ALIAS = 405;
    public static final int NOT_ACCEPTABLE = 406;
    public static final int PROXY_AUTHENTICATION_REQUIRED = 407;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int CONFLICT = 409;
    public static final int GONE = 410;
    public static final int LENGTH_REQUIRED = 411;
    public static final int PRECONDITION_FAILED = 412;
    public static final int PAYLOAD_TOO_LARGE = 413;
    public static final int URI_TOO_LONG = 414;
    public static final int UNSUPPORTED_MEDIA_TYPE = 415;
    public static final int REQUESTED_RANGE_NOT_SATISFIABLE = 416;
    public static final int EXPECTATION_FAILED = 417;
    /**
     * Equal to REQUESTED_RANGE_NOT_SATISFIABLE, so it cannot share a switch with that constant.
     */
    public static final int REQUESTED_RANGE_NOT_SATISFIABLE_ALIAS = 416;
    /**
     * From here the 4xx entries run 428, 431, 429, so searching by reading order misses 429 after
     * 428.
     */
    public static final int PRECONDITION_REQUIRED = 428;
    public static final int HEADER_FIELDS_TOO_LARGE = 431;
    public static final int TOO_MANY_REQUESTS = 429;

    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int NOT_IMPLEMENTED = 501;
    public static final int BAD_GATEWAY = 502;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int GATEWAY_TIMEOUT = 504;
    public static final int HTTP_VERSION_NOT_SUPPORTED = 505;
    public static final int INSUFFICIENT_STORAGE = 507;
    public static final int NETWORK_AUTHENTICATION_REQUIRED = 511;
}
