/*
 * Plain data holder for a circle: an id, a display name and a prestige number, read and written
 * only through getters and setters.
 */
package com.mycompany.iread.entity;

public class Circle {

	private Long id;
	private String name;
	private Long prestige;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getPrestige() {
		return prestige;
	}

	public void setPrestige(Long prestige) {
		this.prestige = prestige;
	}
}
