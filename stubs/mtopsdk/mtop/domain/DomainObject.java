// Stand-in for the gateway client's marker type of plain domain values.
package mtopsdk.mtop.domain;

public interface DomainObject {
}
