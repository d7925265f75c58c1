// Stand-in for the gateway client's request body factory, the owner the project's RequestBody records.
package mtopsdk.network;

public class RequestBodyFactory {
}
