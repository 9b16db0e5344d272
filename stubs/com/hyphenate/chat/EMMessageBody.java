// Stand-in for the hyphenate chat SDK (a cloud IM service not reachable here): the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
