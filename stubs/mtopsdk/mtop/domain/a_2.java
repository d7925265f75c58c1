// Stand-in for the gateway client's data object marker under its short name.
package mtopsdk.mtop.domain;

public interface a_2 extends IMTOPDataObject {
}
