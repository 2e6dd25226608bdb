/*
 * Carries one row of a generic element table: the element and parent element ids, a quantity with
 * unit id and abbreviation, type and time-of-day ids, name, and energy, protein, carbohydrate and
 * fat values with the energy unit abbreviation. Where the menu and plate row DTOs hold a link id
 * plus two specific ids, this one holds only idElemento and idElementoPadre. Getters and setters
 * store and return values as given, without validation.
 */
package com.miretix.dietetic.negocio.dtos;

/**DTO para tablas de elementos, Nos trae el nombre del elemento y la abreviatura de la unidad*/
public class DtoElemento_ParaTabla {
		
	private Integer _id;
	private Integer idElemento;
	/**
	 * Null until set; nothing here links it to idElemento.
	 */
	private Integer idElementoPadre;
	/**
	 * The number carries no unit; idUnidad and abreviaturaUnidadDeLaCantidad are set separately
	 * and can disagree.
	 */
	private Double cantidad;
	private Byte idUnidad;
	private String abreviaturaUnidadDeLaCantidad;
	/**
	 * Goes with aporteEnergia and is independent of the quantity's abbreviation.
	 */
	private String abreviaturaUnidadAporteEnergia;
	/**
	 * Both ids are primitive bytes and read as 0 until set.
	 */
	private byte idTipoElemento;
	private byte idMomentoDia;
	private String nombre;
	/**
	 * Boxed Doubles, null until set, so arithmetic over these fields throws NullPointerException
	 * when unboxing an unset value.
	 */
	private Double aporteEnergia;
	private Double aporteProteinas;
	private Double aporteHidratos;
	private Double aporteGrasa;
	/**
	 * Null until set; check before using getIndEliminado() as a condition.
	 */
	private Boolean indEliminado;
	
	/**GETTERS_AND_SETTERS*/
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	
	public Integer getIdElemento() {
		return idElemento;
	}
	public void setIdElemento(Integer idElemento) {
		this.idElemento = idElemento;
	}
	
	public Integer getIdElementoPadre() {
		return idElementoPadre;
	}
	public void setIdElementoPadre(Integer idElementoPadre) {
		this.idElementoPadre = idElementoPadre;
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
	
	public byte getIdMomentoDia() {
		return idMomentoDia;
	}
	public void setIdMomentoDia(byte idMomentoDia) {
		this.idMomentoDia = idMomentoDia;
	}
	
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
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
		
	public Boolean getIndEliminado() {
		return indEliminado;
	}
	public void setIndEliminado(Boolean indEliminado) {
		this.indEliminado = indEliminado;
	}
}
