// Stand-in for the Facebook Audience Network SDK (not served), with the members the ads module calls.
// Any ad.
package com.facebook.ads;

public interface Ad {
}
