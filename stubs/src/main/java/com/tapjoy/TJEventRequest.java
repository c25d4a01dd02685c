// Stand-in for a Tapjoy content action request.
package com.tapjoy;

public class TJEventRequest {
}
