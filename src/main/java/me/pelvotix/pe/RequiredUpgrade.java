package me.pelvotix.pe;

/**
 * What one level of a potion costs: a price and, when set, a permission.
 */
public class RequiredUpgrade {
	private String permission;
	private double price;

	public RequiredUpgrade(String permission, double price) {
		this.permission = permission;
		this.price = price;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

}
