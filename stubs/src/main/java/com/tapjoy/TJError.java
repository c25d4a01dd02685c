// Stand-in for Tapjoy's error record.
package com.tapjoy;

public class TJError {
}
