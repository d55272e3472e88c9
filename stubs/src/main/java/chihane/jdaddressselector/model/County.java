// Stand-in for JDAddressSelector's County model (chihane.jdaddressselector.model).
package chihane.jdaddressselector.model;

public class County {

    public int id;
    public String name;
}
