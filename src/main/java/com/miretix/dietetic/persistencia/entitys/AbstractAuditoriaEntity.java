/*
 * Abstract serializable base that stores the user and date of a record's creation (alta) and of
 * its last change (modi). AlimentoEntity and PlatoEntity extend it.
 */
package com.miretix.dietetic.persistencia.entitys;

import java.io.Serializable;
import java.util.Date;

public abstract class AbstractAuditoriaEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String usr_alta;
	/**
	 * The setters store the Date reference they are given, so later changes to that Date object
	 * show up here too.
	 */
	private Date fec_alta;
	private String usr_modi;
	private Date fec_modi;
	
	public String getUsr_alta() {
		return usr_alta;
	}
	public void setUsr_alta(String usrAlta) {
		this.usr_alta = usrAlta;
	}
	public Date getFec_alta() {
		return fec_alta;
	}
	public void setFec_alta(Date fecAlta) {
		this.fec_alta = fecAlta;
	}
	public String getUsr_modi() {
		return usr_modi;
	}
	public void setUsr_modi(String usrMod) {
		this.usr_modi = usrMod;
	}
	public Date getFec_modi() {
		return fec_modi;
	}
	public void setFec_modi(Date fecMod) {
		this.fec_modi = fecMod;
	}

	
}
