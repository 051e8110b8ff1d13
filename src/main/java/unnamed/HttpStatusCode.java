package unnamed;

public enum HttpStatusCode {
	
	/**
	 * The Internet Engineering Task Force (IETF) Request for Comment (RFC) 2616 
	 * defines the standard HTTP 1.1 status codes.
	 * 
	 * More response codes are available in RFC 2518, section 11.
	 */
	
	/**
	 * 2xx 
	 */
	
	/**
	 * 200 - OK
	 */
	OK_200, 
	/**
	 * 3xx
	 */
	/**
	 * 301 - Moved Permanently
	 */
	MOVED_PERMANENTLY_301, 
	/**
	 * 302 - Found
	 */
	FOUND_302,
	/**
	 * 307 - Temporary Redirect
	 */
	TEMPORARY_REDIRECT_307,
	
	/**
	 * 4xx
	 */
	/**
	 * 400 - Bad Request
	 */
	BAD_REQUEST_400, 
	/**
	 * 401 - Unauthorized
	 */
	UNAUTHORIZED_401, 
	/**
	 * 403 - Forbidden
	 */
	FORBIDDEN_403, 
	/**
	 * 404 - Not Found
	 */
	NOT_FOUND_404,
	/**
	 * 405 - Method Not Allowed
	 */
	METHOD_NOT_ALLOWED_405,
	/**
	 * 406 - Not Acceptable
	 */
	NOT_ACCEPTABLE_406,
	/**
	 * 407 - Proxy Authentication Required 
	 */
	BAD_PROXY_AUTHENTICATION_407,
	/**
	 * 408 - Request Timeout 
	 */
	REQUEST_TIMEOUT_408,
	/**
	 * 410 - Gone 
	 */
	GONE_410,
	/**
	 * 411 - Length Required 
	 */
	LENGTH_REQUIRED_411,
	/**
	 * 413 Request Entity Too Large 
	 */
	ENTITY_TOO_LARGE_413,
	/**
	 * 414 - Request-URI Too Long 
	 */
	URI_TOO_LONG_414,
	/**
	 * 415 - Unsupported Media Type 
	 */
	UNSUPPORTED_MEDIA_TYPE_415,
	/**
	 * 5xx
	 */
	/**
	 * 500 - Internal Server Error 
	 */
	INTERNAL_SERVER_ERROR_500,
	/**
	 * 502 - Bad Gateway 
	 */
	BAD_GATEWAY_502,
	/**
	 * 503 - Service Unavailable
	 */
	SERVICE_UNAVAILABLE_503,
	/**
	 * 504 - Gateway Timeout
	 */
	GATEWAY_TIMEOUT_504,
	/**
	 * 505 - HTTP Version Not Supported
	 */
	HTTP_VERSION_NOT_SUPPORTED_505,
	/**
	 * UNKNOWN
	 */
	UNKNOWN;
	
}
