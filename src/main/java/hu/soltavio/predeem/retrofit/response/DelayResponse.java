/*
 * Adds no fields; carries only BaseResponse's success flag and message.
 */
package hu.soltavio.predeem.retrofit.response;

public class DelayResponse extends BaseResponse {
}
