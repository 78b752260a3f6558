/*
 * Stand-in for the Tencent search SDK's BaseObject (com.tencent.lbssearch.httpresponse): the base of
 * every answer; callers cast it to the answer's own class.
 */
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
