/*
 * Serializable bean linking a food to one nutrient with an amount; toString concatenates every
 * field.
 */
package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;

public class AlimentoNutrienteDto implements Serializable {
    
    private static final long serialVersionUID = -3484055341364348635L;

    private Integer _id;
    private Integer idAlimentoNutriente;
    private Integer idAlimento;
    /**
     * Typed Byte, the key type of AlimentoDto's nutrient table and of
     * GestorConsultas.obtenerNutriente, which returns null for a null id or one not above zero.
     */
    private Byte idNutriente;

    /**
     * Defaults to 0.0, so an unset amount prints and unboxes as 0.0 rather than null. Calling the
     * setter with null still stores null.
     */
    private Double cantidad = 0d;
    
    @Override
    public String toString() {        
        return "AlimentoNutrienteDto[" +
        "+_id:" + _id +
        "+idAlimentoNutriente:" + idAlimentoNutriente +
        "+idAlimento:" + idAlimento +
        "+idNutriente:" + idNutriente +
        "+cantidad:" + cantidad +        
        "]"; 
    }

	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public Integer getIdAlimentoNutriente() {
		return idAlimentoNutriente;
	}

	public void setIdAlimentoNutriente(Integer idAlimentoNutriente) {
		this.idAlimentoNutriente = idAlimentoNutriente;
	}

	public Integer getIdAlimento() {
		return idAlimento;
	}

	public void setIdAlimento(Integer idAlimento) {
		this.idAlimento = idAlimento;
	}

	public Byte getIdNutriente() {
		return idNutriente;
	}

	public void setIdNutriente(Byte idNutriente) {
		this.idNutriente = idNutriente;
	}

	public Double getCantidad() {
		return cantidad;
	}

	public void setCantidad(Double cantidad) {
		this.cantidad = cantidad;
	}
    
}
