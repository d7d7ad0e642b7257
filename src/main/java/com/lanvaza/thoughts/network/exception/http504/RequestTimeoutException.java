/*
 * Names request timeouts as a distinct HttpGatewayTimeoutException subtype, adding no members.
 */
package com.lanvaza.thoughts.network.exception.http504;

import com.lanvaza.thoughts.network.exception.http.HttpGatewayTimeoutException;

public class RequestTimeoutException extends HttpGatewayTimeoutException {
}
