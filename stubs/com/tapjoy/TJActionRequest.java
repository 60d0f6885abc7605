// Stand-in for Tapjoy's TJActionRequest (com.tapjoy, not served by any registry): a purchase or
// reward request from shown content. The app reads none of its members.
package com.tapjoy;

public interface TJActionRequest {
}
