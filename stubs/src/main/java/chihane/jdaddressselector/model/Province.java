// Stand-in for JDAddressSelector's Province model (chihane.jdaddressselector.model).
package chihane.jdaddressselector.model;

public class Province {

    public int id;
    public String name;
}
