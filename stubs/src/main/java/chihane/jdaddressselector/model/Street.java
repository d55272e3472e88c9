// Stand-in for JDAddressSelector's Street model (chihane.jdaddressselector.model).
package chihane.jdaddressselector.model;

public class Street {

    public int id;
    public String name;
}
