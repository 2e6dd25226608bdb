/*
 * Serializable bean for one food line in a menu: the menu and food ids, an amount with its unit
 * id, and a meal-time id. It only holds these values and prints them in toString.
 */
package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;

public class AlimentoMenuDto implements Serializable {
    private static final long serialVersionUID = 415914659916624275L;

    private Integer _id;
    private Integer idAlimentoMenu;
    private Integer idMenu;
    private Integer idAlimento;
    /**
     * Typed Byte to match the parameter of Utilidades.cantidadConvertida, which turns a cantidad
     * of 2.5 with unit 7 into 2500.0 and leaves unit 1 or 6 unchanged.
     */
    private Byte idUnidad;
    private Double cantidad;
    /**
     * Typed Byte, the same width as the MOMENTO_ constants, which run from 0 to 6.
     */
    private Byte idMomentoDia;

    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("AlimentoMenuDto[");
        
        sb.append("+_id:" + _id);
        sb.append("+idAlimentoMenu:" + idAlimentoMenu);
        sb.append("+idMenu:" + idMenu);
        sb.append("+idAlimento:" + idAlimento);
        sb.append("+idUnidad:" + idUnidad);
        sb.append("+cantidad:" + cantidad);
        sb.append("+idMomentoDia:" + idMomentoDia);

        sb.append("]");
        return sb.toString();
    }

	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public Integer getIdAlimentoMenu() {
		return idAlimentoMenu;
	}

	public void setIdAlimentoMenu(Integer idAlimentoMenu) {
		this.idAlimentoMenu = idAlimentoMenu;
	}

	public Integer getIdMenu() {
		return idMenu;
	}

	public void setIdMenu(Integer idMenu) {
		this.idMenu = idMenu;
	}

	public Integer getIdAlimento() {
		return idAlimento;
	}

	public void setIdAlimento(Integer idAlimento) {
		this.idAlimento = idAlimento;
	}

	public Byte getIdUnidad() {
		return idUnidad;
	}

	public void setIdUnidad(Byte idUnidad) {
		this.idUnidad = idUnidad;
	}

	public Double getCantidad() {
		return cantidad;
	}

	public void setCantidad(Double cantidad) {
		this.cantidad = cantidad;
	}

	public Byte getIdMomentoDia() {
		return idMomentoDia;
	}

	public void setIdMomentoDia(Byte idMomentoDia) {
		this.idMomentoDia = idMomentoDia;
	}
    
}
