/* Stand-in for the Audience Network SDK's Ad: the type ad callbacks receive (ads are not rebuilt; loads report "no ad"). */
package com.facebook.ads;

public interface Ad {
}
