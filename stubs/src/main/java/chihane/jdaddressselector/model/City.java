// Stand-in for JDAddressSelector's City model (chihane.jdaddressselector.model).
package chihane.jdaddressselector.model;

public class City {

    public int id;
    public String name;
}
