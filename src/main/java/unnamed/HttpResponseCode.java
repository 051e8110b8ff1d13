package unnamed;

public enum HttpResponseCode {
	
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
	 * 200 - OK - The request has succeeded. The information returned with the response
         * is dependent on the method used in the request.
	 */
	OK_200, 
	/**
	 * 3xx
	 */
	/**
	 * 301 - Moved Permanently - The requested resource has been assigned a new permanent  
         * URI and any future references to this resource ought to use one of the enclosed 
         * URIs. The requested resource has been assigned a new permanent URI and any future 
         * references to this resource SHOULD use one of the returned URIs. Clients with 
         * link editing capabilities ought to automatically re-link references to the 
         * Request-URI to one or more of the new references returned by the server, where 
         * possible.
	 */
	MOVED_PERMANENTLY_301, 
	/**
	 * 302 - Found -  Explanation: The requested resource resides temporarily under a  
         * different URI. Since the redirection might be altered on occasion, the client 
         * SHOULD continue to use the Request-URI for future requests. This response is 
         * only cacheable if indicated by a Cache-Control or  Expires header field.
         * The temporary URI SHOULD be given by the Location field in the response. Unless 
         * the request method was HEAD, the entity of the response SHOULD contain a short 
         * hypertext note with a hyperlink to the new URI(s).
	 */
	FOUND_302,
	/**
	 * 307 - Temporary Redirect - The requested resource resides temporarily under a 
         * different URI. Since the redirection might be altered on occasion, the client 
         * SHOULD continue to use the Request-URI for future requests. The temporary URI 
         * SHOULD be given by the Location field in the response. Unless the request 
         * method was HEAD, the entity of the response SHOULD contain a short hypertext 
         * note with a hyperlink to the new URI(s).
	 */
	TEMPORARY_REDIRECT_307,
	
	/**
	 * 4xx
	 */
	/**
	 * 400 - Bad Request - The request could not be understood by the server due to 
         * malformed syntax. The client SHOULD NOT repeat the request without modifications.
	 */
	BAD_REQUEST_400, 
	/**
	 * 401 - Unauthorized - The request requires user authentication. The response must 
         * include a WWW-Authenticate header field containing a challenge applicable to 
         * the requested resource.
	 */
	UNAUTHORIZED_401, 
	/**
	 * 403 - Forbidden - The server understood the request, but is refusing to fulfill 
         * it. Authorization will not help and the request SHOULD NOT be repeated.
	 */
	FORBIDDEN_403, 
	/**
	 * 404 - Not Found - The server has not found anything matching the Request-URI.
	 */
	NOT_FOUND_404,
	/**
	 * 405 - Method Not Allowed - The method specified in the Request-Line is not 
         * allowed for the resource identified by the Request-URI. The response MUST include 
         * an Allow header containing a list of valid methods for the requested resource.
	 */
	METHOD_NOT_ALLOWED_405,
	/**
	 * 406 - Not Acceptable - The resource identified by the request is only capable of 
         * generating response entities that have content characteristics not acceptable 
         * according to the accept headers sent in the request.
	 */
	NOT_ACCEPTABLE_406,
	/**
	 * 407 - Proxy Authentication Required -  This code is similar to 401 
         * (Unauthorized), but indicates that the client must first authenticate itself 
         * with the proxy. The proxy must return a Proxy-Authenticate header field 
         * containing a challenge applicable to the proxy for the 
         * requested resource.
	 */
	BAD_PROXY_AUTHENTICATION_407,
	/**
	 * 408 - Request Timeout - The client did not produce a request within the time 
         * that the server was prepared to wait. The client MAY repeat the request without 
         * modifications at any later time.
	 */
	REQUEST_TIMEOUT_408,
	/**
	 * 410 - Gone -  The requested resource is no longer available at the server and   
         * no forwarding address is known. This condition is expected to be considered 
         * permanent. Clients with link editing capabilities SHOULD delete references to 
         * the Request-URI after user approval. If the server does not know, or has no 
         * facility to determine, whether or not the condition is permanent, the status 
         * code 404 (Not Found) should be used instead. This response is cacheable unless 
         * indicated otherwise.
	 */
	GONE_410,
	/**
	 * 411 - Length Required - The server refuses to accept the request without a 
         * defined Content- Length. The client MAY repeat the request if it adds a valid 
         * Content-Length header field containing the length of the message- body in the 
         * request message.
	 */
	LENGTH_REQUIRED_411,
	/**
	 * 413 Request Entity Too Large - The server is refusing to process a request 
         * because the request entity is larger than the server is willing or able to 
         * process. The server may close the connection to prevent the client from 
         * continuing the request.
	 */
	ENTITY_TOO_LARGE_413,
	/**
	 * 414 - Request-URI Too Long - The server is refusing to service the request 
         * because the Request-URI is longer than the server is willing to interpret.
	*/
	URI_TOO_LONG_414,
	/**
	* 415 - Unsupported Media Type - The server is refusing to service the request 
        * because the entity of the request is in a format not supported by the requested 
        * resource for the requested method.
	 */
	UNSUPPORTED_MEDIA_TYPE_415,
	/**
	* 5xx
	 */
	/**
	* 500 - Internal Server Error - The server encountered an unexpected condition 
        * which prevented it from fulfilling the request.
	 */
	INTERNAL_SERVER_ERROR_500,
	/**
	* 502 - Bad Gateway - The server, while acting as a gateway or proxy, received an 
        * invalid response from the upstream server it accessed in attempting to fulfill 
        * the request.
	 */
	BAD_GATEWAY_502,
	/**
	* 503 - Service Unavailable - The server is currently unable to handle the request 
         * due to a temporary overloading or maintenance of the server. The implication is 
         * that this is a temporary condition which will be alleviated after some delay. 
         * If known, the length of the delay may be indicated in a Retry-After header. 
         * If no Retry-After is given, the client SHOULD handle the response as it would 
         * for a 500 response.
        *
         *  Note: The existence of the 503 status code does not imply that a server must 
         *  use it when becoming overloaded. Some servers may wish to simply refuse the 
         *  connection.
	 */
	SERVICE_UNAVAILABLE_503,
	/**
	* 504 - Gateway Timeout - The server, while acting as a gateway or proxy, did not 
        * receive a timely response from the upstream server specified by the URI (e.g. 
        * HTTP, FTP, LDAP) or some other auxiliary server (e.g. DNS) it needed to access 
        * in attempting to complete the request.
	 */
	GATEWAY_TIMEOUT_504,
	/**
	* 505 - HTTP Version Not Supported - The server does not support, or refuses to support, 
        * the HTTP protocol version that was used in the request message. The server is 
        * indicating that it is unable or unwilling to complete the request using the same 
        * major version as the client, other than with this error message.
	 */
	HTTP_VERSION_NOT_SUPPORTED_505,
	/**
	 * UNKNOWN
	 */
	UNKNOWN;
	
}
