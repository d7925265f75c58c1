// Stand-in for the gateway client's marker type of request and answer objects.
package mtopsdk.mtop.domain;

public interface IMTOPDataObject {
}
