// Stand-in for the Hyphenate IM SDK's options (not served).
package com.hyphenate.chat;

public class EMOptions {
}
