/*
 * Carries one food row of a plate table, laid out like the menu-table food row except that it
 * refers to a plate and names the food through nombreAlimento. It holds the link, food, plate and
 * unit ids, the quantity, two unit abbreviations, type and time-of-day ids, and the energy,
 * protein, carbohydrate and fat values. Getters and setters only store and return; no value is
 * validated or derived here.
 */
package com.miretix.dietetic.negocio.dtos;

/**DTO, para AlimentoPlato*/
public class DtoAlimentoPlato_ParaTablaPlato {
		
	/**
	 * Separate from idAlimentoPlato; nothing here keeps the two in step.
	 */
	private Integer _id;
	private Integer idAlimentoPlato;
	private Integer idAlimento;
	private Integer idPlato;
	/**
	 * Stored without a unit; idUnidad and abreviaturaUnidadDeLaCantidad are set independently and
	 * are not checked against each other.
	 */
	private Double cantidad;
	private Byte idUnidad;
	private String abreviaturaUnidadDeLaCantidad;
	/**
	 * Belongs to aporteEnergia, not to cantidad, so a row can hold a quantity in one unit and
	 * energy in another.
	 */
	private String abreviaturaUnidadAporteEnergia;
	/**
	 * Primitive byte: reads as 0 until set, never null.
	 */
	private byte idTipoElemento;
	private String nombreAlimento;
	private Double aporteEnergia;
	private Double aporteProteinas;
	private Double aporteHidratos;
	private Double aporteGrasa;
	/**
	 * Also a primitive byte defaulting to 0; it sits after the macronutrient fields, unlike in the
	 * other table DTOs, which has no effect on behaviour.
	 */
	private byte idMomentoDia;
	
	/**
	 * Null until set; callers that unbox it need a null check first.
	 */
	private Boolean indEliminado;
	
	/**GETTERS_AND_SETTERS*/
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	
	public Integer getIdAlimentoPlato() {
		return idAlimentoPlato;
	}
	public void setIdAlimentoPlato(Integer idAlimentoPlato) {
		this.idAlimentoPlato = idAlimentoPlato;
	}
	
	public Integer getIdAlimento() {
		return idAlimento;
	}
	public void setIdAlimento(Integer idAlimento) {
		this.idAlimento = idAlimento;
	}
	
	public Integer getIdPlato() {
		return idPlato;
	}
	public void setIdPlato(Integer idPlato) {
		this.idPlato = idPlato;
	}
	
	public Double getCantidad() {
		return cantidad;
	}
	public void setCantidad(Double cantidad) {
		this.cantidad = cantidad;
	}
	
	public Byte getIdUnidad() {
		return idUnidad;
	}
	public void setIdUnidad(Byte idUnidad) {
		this.idUnidad = idUnidad;
	}
	
	public String getAbreviaturaUnidadDeLaCantidad() {
		return abreviaturaUnidadDeLaCantidad;
	}
	public void setAbreviaturaUnidadDeLaCantidad(String abreviaturaUnidadDeLaCantidad) {
		this.abreviaturaUnidadDeLaCantidad = abreviaturaUnidadDeLaCantidad;
	}

	public String getAbreviaturaUnidadAporteEnergia() {
		return abreviaturaUnidadAporteEnergia;
	}
	public void setAbreviaturaUnidadAporteEnergia(String abreviaturaUnidadAporteEnergia) {
		this.abreviaturaUnidadAporteEnergia = abreviaturaUnidadAporteEnergia;
	}
	
	public byte getIdTipoElemento() {
		return idTipoElemento;
	}
	public void setIdTipoElemento(byte idTipoElemento) {
		this.idTipoElemento = idTipoElemento;
	}
	
	public String getNombreAlimento() {
		return nombreAlimento;
	}
	public void setNombreAlimento(String nombreAlimento) {
		this.nombreAlimento = nombreAlimento;
	}
	
	public Double getAporteEnergia() {
		return aporteEnergia;
	}
	public void setAporteEnergia(Double aporteEnergia) {
		this.aporteEnergia = aporteEnergia;
	}
	
	public Double getAporteProteinas() {
		return aporteProteinas;
	}
	public void setAporteProteinas(Double aporteProteinas) {
		this.aporteProteinas = aporteProteinas;
	}
	
	public Double getAporteHidratos() {
		return aporteHidratos;
	}
	public void setAporteHidratos(Double aporteHidratos) {
		this.aporteHidratos = aporteHidratos;
	}
	
	public Double getAporteGrasa() {
		return aporteGrasa;
	}
	public void setAporteGrasa(Double aporteGrasa) {
		this.aporteGrasa = aporteGrasa;
	}
		
	public byte getIdMomentoDia() {
		return idMomentoDia;
	}
	public void setIdMomentoDia(byte idMomentoDia) {
		this.idMomentoDia = idMomentoDia;
	}
	
	public Boolean getIndEliminado() {
		return indEliminado;
	}
	public void setIndEliminado(Boolean indEliminado) {
		this.indEliminado = indEliminado;
	}
}
