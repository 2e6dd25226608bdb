/*
 * Serializable bean for one food: ids, name, description, sharing, predefined, rating and deleted
 * flags, four nutrient amounts and a table of per-nutrient DTOs keyed by nutrient id. Only
 * toString does any work; the other methods are direct field accessors.
 */
package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;
import java.util.Hashtable;

public class AlimentoDto implements Serializable {

    private static final long serialVersionUID = -4443826258701125075L;

    private Integer _id;
    private Integer idAlimento;
    private Integer idUsuarioPropietario;

    private String nombre;
    private String descripcion;
    private Boolean indCompartido;
    private Boolean indPredefinido;
    /**
     * The only field with a default, so a new instance reports a rating of 0.0 while the other
     * wrappers stay null.
     */
    private Float rating = 0.0f;
    private Boolean indEliminado;
    
    /**
     * Four slots, the same count as ConstantesDietetic.NUM_NUTRIENTES and the nutrient ids 1 to 4.
     */
    private Double nutriente1;
    private Double nutriente2;
    private Double nutriente3;
    private Double nutriente4;
    
    
    /**
     * Package-private and keyed by Byte, so a lookup must use a Byte: get(Integer.valueOf(1))
     * misses an entry stored under (byte) 1, because a Byte never equals an Integer. Hashtable
     * also throws NullPointerException on a null key or value.
     */
    Hashtable<Byte, AlimentoNutrienteDto> hashNutrientesAlimentoDto = new Hashtable<Byte, AlimentoNutrienteDto>();
    
    
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Leaves out the four nutrient amounts and the nutrient table.
        sb.append("AlimentoDto[");
        
        sb.append("+_id:" + _id);
        sb.append("+idAlimento:" + idAlimento);
        sb.append("+idUsuarioPropietario:" + idUsuarioPropietario);
        sb.append("+nombre:" + nombre);
        sb.append("+descripcion:" + descripcion);
        sb.append("+indCompartido:" + indCompartido);
        sb.append("+indPredefinido:" + indPredefinido);
        sb.append("+rating:" + rating);
        sb.append("+indEliminado:" + indEliminado);

        sb.append("]");
        return sb.toString();
    }

    public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public Integer getIdAlimento() {
		return idAlimento;
	}

	public void setIdAlimento(Integer idAlimento) {
		this.idAlimento = idAlimento;
	}

	public Integer getIdUsuarioPropietario() {
		return idUsuarioPropietario;
	}

	public void setIdUsuarioPropietario(Integer idUsuarioPropietario) {
		this.idUsuarioPropietario = idUsuarioPropietario;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}


	public Boolean getIndCompartido() {
		return indCompartido;
	}

	public void setIndCompartido(Boolean indCompartido) {
		this.indCompartido = indCompartido;
	}

	public Boolean getIndPredefinido() {
		return indPredefinido;
	}

	public void setIndPredefinido(Boolean indPredefinido) {
		this.indPredefinido = indPredefinido;
	}

	public Float getRating() {
		return rating;
	}

	public void setRating(Float rating) {
		this.rating = rating;
	}

	public Boolean getIndEliminado() {
		return indEliminado;
	}

	public void setIndEliminado(Boolean indEliminado) {
		this.indEliminado = indEliminado;
	}

	public Double getNutriente1() {
		return nutriente1;
	}

	public void setNutriente1(Double nutriente1) {
		this.nutriente1 = nutriente1;
	}

	public Double getNutriente2() {
		return nutriente2;
	}

	public void setNutriente2(Double nutriente2) {
		this.nutriente2 = nutriente2;
	}

	public Double getNutriente3() {
		return nutriente3;
	}

	public void setNutriente3(Double nutriente3) {
		this.nutriente3 = nutriente3;
	}

	public Double getNutriente4() {
		return nutriente4;
	}

	public void setNutriente4(Double nutriente4) {
		this.nutriente4 = nutriente4;
	}

	/**
	 * Returns the live table, so entries a caller puts into it change this DTO.
	 */
	public Hashtable<Byte, AlimentoNutrienteDto> getHashNutrientesAlimentoDto() {
		return hashNutrientesAlimentoDto;
	}

	public void setHashNutrientesAlimentoDto(Hashtable<Byte, AlimentoNutrienteDto> hashNutrientesAlimentoDto) {
		this.hashNutrientesAlimentoDto = hashNutrientesAlimentoDto;
	}
}
