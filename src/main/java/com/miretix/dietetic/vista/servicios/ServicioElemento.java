/*
 * Sums the protein, fat, carbohydrate and energy contributions of table-row element DTOs into a
 * Hashtable keyed by the ConstantesDietetic nutrient codes, either for one list or for all six
 * meal lists of an AgendaComidaDto. The day-level overload passes one shared table through the
 * list-level accumulating overload, so each meal's totals are added onto the previous ones. It
 * also finds the size of the largest meal list for a moment of the day. Element lookups go to
 * ServicioAlimento or ServicioMenu by search type, and menu saves go to Menu.
 */
package com.miretix.dietetic.vista.servicios;

import android.content.Context;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.AgendaComidaDto;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.negocio.objetos.Menu;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServicioElemento {

	private static final Logger logger = LoggerFactory.getLogger(ServicioElemento.class);
	
	/**
	 * Returns a new table that always holds all four nutrient keys, and a null or empty list gives
	 * 0.0 for each. Example: two rows with proteins 3.5 and null give a protein total of 3.5.
	 */
	public static Hashtable<Byte, Double> calcularTotalAportes(List<DtoElemento_ParaTabla> listaParam) {
		Hashtable<Byte, Double> hashAporte = new Hashtable<Byte, Double>();
		Double pro = new Double(0);
		Double gra = new Double(0);
		Double hid = new Double(0);
		Double ene = new Double(0);
		if (listaParam != null && listaParam.size() > 0){
			Iterator<DtoElemento_ParaTabla> it = listaParam.iterator();
			DtoElemento_ParaTabla dto;
			while (it.hasNext()) {
				dto = it.next();
				// A null contribution is written back as 0.0 into the caller's DTO before summing.
				// The rows are therefore changed in place, and the unboxing in the additions below
				// never meets a null.
				if (dto.getAporteProteinas() == null || dto.getAporteProteinas() == new Double(0))
					dto.setAporteProteinas(new Double(0));
				if (dto.getAporteGrasa() == null || dto.getAporteGrasa() == new Double(0))
					dto.setAporteGrasa(new Double(0));
				if (dto.getAporteHidratos() == null || dto.getAporteHidratos() == new Double(0))
					dto.setAporteHidratos(new Double(0));
				if (dto.getAporteEnergia() == null || dto.getAporteEnergia() == new Double(0))
					dto.setAporteEnergia(new Double(0));
				pro += dto.getAporteProteinas();
				gra += dto.getAporteGrasa();
				hid += dto.getAporteHidratos();
				ene += dto.getAporteEnergia();
			}
		}
		hashAporte.put(ConstantesDietetic.CTE_PROTEINAS, pro);
		hashAporte.put(ConstantesDietetic.CTE_GRASAS, gra);
		hashAporte.put(ConstantesDietetic.CTE_HIDRATOS, hid);
		hashAporte.put(ConstantesDietetic.CTE_ENERGIA, ene);
		return hashAporte;
	}
	/**
	 * Adds the list's totals onto hashTotales and returns that same table, changed in place; a
	 * null hashTotales is replaced by a fresh table. Example: an existing protein value of 10.0
	 * plus rows of 3.0 and 2.0 stores 15.0. Keys missing from hashTotales are created with the
	 * list total alone, so all four keys are present on return.
	 */
	public static Hashtable<Byte, Double> calcularTotalAportes(List<DtoElemento_ParaTabla> listaParam,
			Hashtable<Byte, Double> hashTotales) {
		Hashtable<Byte, Double> hashAporte = new Hashtable<Byte, Double>();
		if (hashTotales != null)
			hashAporte = hashTotales;
		Double pro = new Double(0);
		Double gra = new Double(0);
		Double hid = new Double(0);
		Double ene = new Double(0);
		if (listaParam != null && listaParam.size() > 0){
			Iterator<DtoElemento_ParaTabla> it = listaParam.iterator();
			DtoElemento_ParaTabla dto;
			while (it.hasNext()) {
				dto = it.next();
				if (dto.getAporteProteinas() == null || dto.getAporteProteinas() == new Double(0))
					dto.setAporteProteinas(new Double(0));
				if (dto.getAporteGrasa() == null || dto.getAporteGrasa() == new Double(0))
					dto.setAporteGrasa(new Double(0));
				if (dto.getAporteHidratos() == null || dto.getAporteHidratos() == new Double(0))
					dto.setAporteHidratos(new Double(0));
				if (dto.getAporteEnergia() == null || dto.getAporteEnergia() == new Double(0))
					dto.setAporteEnergia(new Double(0));
				pro += dto.getAporteProteinas();
				gra += dto.getAporteGrasa();
				hid += dto.getAporteHidratos();
				ene += dto.getAporteEnergia();
			}
		}
		// A key that is already present is summed before it is stored again. This lets repeated
		// calls with the same table build a running total across several lists.
		if (hashAporte.containsKey(ConstantesDietetic.CTE_PROTEINAS)){
			pro += hashAporte.get(ConstantesDietetic.CTE_PROTEINAS);
			hashAporte.put(ConstantesDietetic.CTE_PROTEINAS, pro);
		}else
			hashAporte.put(ConstantesDietetic.CTE_PROTEINAS, pro);
		if (hashAporte.containsKey(ConstantesDietetic.CTE_GRASAS)){
			gra += hashAporte.get(ConstantesDietetic.CTE_GRASAS);
			hashAporte.put(ConstantesDietetic.CTE_GRASAS, gra);
		}else
			hashAporte.put(ConstantesDietetic.CTE_GRASAS, gra);
		if (hashAporte.containsKey(ConstantesDietetic.CTE_HIDRATOS)){
			hid += hashAporte.get(ConstantesDietetic.CTE_HIDRATOS);
			hashAporte.put(ConstantesDietetic.CTE_HIDRATOS, hid);
		}else
			hashAporte.put(ConstantesDietetic.CTE_HIDRATOS, hid);
		if (hashAporte.containsKey(ConstantesDietetic.CTE_ENERGIA)){
			ene += hashAporte.get(ConstantesDietetic.CTE_ENERGIA);
			hashAporte.put(ConstantesDietetic.CTE_ENERGIA, ene);
		}else
			hashAporte.put(ConstantesDietetic.CTE_ENERGIA, ene);
		return hashAporte;
	}
	/**
	 * dto must not be null, but any of its six meal lists may be null, and a null list counts as
	 * zero.
	 */
	public static Hashtable<Byte, Double> calcularTotalAportes(AgendaComidaDto dto) {
		Hashtable<Byte, Double> hashAporte = new Hashtable<Byte, Double>();
		Double pro = new Double(0);
		Double gra = new Double(0);
		Double hid = new Double(0);
		Double ene = new Double(0);
		// Each call returns the same table it was given, so the six lists accumulate into a single
		// set of four totals.
		hashAporte = ServicioElemento.calcularTotalAportes(dto.getListaElementosDtoDes(), hashAporte);
		hashAporte = ServicioElemento.calcularTotalAportes(dto.getListaElementosDtoAlm(), hashAporte);
		hashAporte = ServicioElemento.calcularTotalAportes(dto.getListaElementosDtoCom(), hashAporte);
		hashAporte = ServicioElemento.calcularTotalAportes(dto.getListaElementosDtoMer(), hashAporte);
		hashAporte = ServicioElemento.calcularTotalAportes(dto.getListaElementosDtoCen(), hashAporte);
		hashAporte = ServicioElemento.calcularTotalAportes(dto.getListaElementosDtoRec(), hashAporte);
		if (hashAporte.containsKey(ConstantesDietetic.CTE_PROTEINAS)){
			pro += hashAporte.get(ConstantesDietetic.CTE_PROTEINAS);
			hashAporte.put(ConstantesDietetic.CTE_PROTEINAS, pro);
		}else
			hashAporte.put(ConstantesDietetic.CTE_PROTEINAS, pro);
		if (hashAporte.containsKey(ConstantesDietetic.CTE_GRASAS)){
			gra += hashAporte.get(ConstantesDietetic.CTE_GRASAS);
			hashAporte.put(ConstantesDietetic.CTE_GRASAS, gra);
		}else
			hashAporte.put(ConstantesDietetic.CTE_GRASAS, gra);
		if (hashAporte.containsKey(ConstantesDietetic.CTE_HIDRATOS)){
			hid += hashAporte.get(ConstantesDietetic.CTE_HIDRATOS);
			hashAporte.put(ConstantesDietetic.CTE_HIDRATOS, hid);
		}else
			hashAporte.put(ConstantesDietetic.CTE_HIDRATOS, hid);
		if (hashAporte.containsKey(ConstantesDietetic.CTE_ENERGIA)){
			ene += hashAporte.get(ConstantesDietetic.CTE_ENERGIA);
			hashAporte.put(ConstantesDietetic.CTE_ENERGIA, ene);
		}else
			hashAporte.put(ConstantesDietetic.CTE_ENERGIA, ene);
		return hashAporte;
	}
	
	// idMomento: 1..6 = momento concreto del dia, 0 = todos
	public static int maximoElementos(AgendaComidaDto dto, byte idMomento){
		Hashtable<Byte, Double> hashAporte = new Hashtable<Byte, Double>();
		// With a single moment, only its matching check runs, giving that list's size, or 0 when
		// the list is null. An idMomento that matches none of the constants returns 0.
		int maximoElementos = 0;
		// With idMomento 0, all six checks run and the largest size wins. Example: sizes 2, 0, 4,
		// 1, 3, 0 give 4. A null list counts as 0, as in calcularTotalAportes.
		if (idMomento == ConstantesDietetic.MOMENTO_DESAYUNO || idMomento == ConstantesDietetic.MOMENTO_CUALQUIERA)
			if (dto.getListaElementosDtoDes() != null && maximoElementos < dto.getListaElementosDtoDes().size())
				maximoElementos = dto.getListaElementosDtoDes().size();
		if (idMomento == ConstantesDietetic.MOMENTO_ALMUERZO || idMomento == ConstantesDietetic.MOMENTO_CUALQUIERA)
			if (dto.getListaElementosDtoAlm() != null && maximoElementos < dto.getListaElementosDtoAlm().size())
				maximoElementos = dto.getListaElementosDtoAlm().size();
		if (idMomento == ConstantesDietetic.MOMENTO_COMIDA || idMomento == ConstantesDietetic.MOMENTO_CUALQUIERA)
			if (dto.getListaElementosDtoCom() != null && maximoElementos < dto.getListaElementosDtoCom().size())
				maximoElementos = dto.getListaElementosDtoCom().size();
		if (idMomento == ConstantesDietetic.MOMENTO_MERIENDA || idMomento == ConstantesDietetic.MOMENTO_CUALQUIERA)
			if (dto.getListaElementosDtoMer() != null && maximoElementos < dto.getListaElementosDtoMer().size())
				maximoElementos = dto.getListaElementosDtoMer().size();
		if (idMomento == ConstantesDietetic.MOMENTO_CENA || idMomento == ConstantesDietetic.MOMENTO_CUALQUIERA)
			if (dto.getListaElementosDtoCen() != null && maximoElementos < dto.getListaElementosDtoCen().size())
				maximoElementos = dto.getListaElementosDtoCen().size();
		if (idMomento == ConstantesDietetic.MOMENTO_RECENA || idMomento == ConstantesDietetic.MOMENTO_CUALQUIERA)
			if (dto.getListaElementosDtoRec() != null && maximoElementos < dto.getListaElementosDtoRec().size())
				maximoElementos = dto.getListaElementosDtoRec().size();
		return maximoElementos;
	}

	public static DtoElemento_ParaTabla obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(Context context,
														int mBuscador, 
														int idElemento,
														int mIdElementoPadre, 
														Double cantidad, 
														Byte idUnidad, 
														Byte mIdMomentoDia, 
														int iModo,
														byte idTipoElem){
		// This empty DTO is returned when mBuscador matches neither search type. It is also
		// returned when the delegated lookup throws, because the exception is caught and dropped.
		DtoElemento_ParaTabla dto = new DtoElemento_ParaTabla();
		try{
			// 1 = buscador de alimentos, 3 = buscador de menues
			if (ConstantesDietetic.BUSCADOR_DE_ALIMENTOS == mBuscador){
				// The food path takes no moment of day or element type, and only the menu path
				// passes mIdMomentoDia and idTipoElem through.
				dto = ServicioAlimento.obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(context,
																						idElemento,
																						mIdElementoPadre, 
																						cantidad, 
																						idUnidad, 
																						iModo);
			}else if (ConstantesDietetic.BUSCADOR_DE_MENU == mBuscador){
				dto = ServicioMenu.obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(context,
																						idElemento,
																						mIdElementoPadre, 
																						cantidad, 
																						idUnidad, 
																						mIdMomentoDia, 
																						iModo, 
																						idTipoElem);
			}
		}catch(Exception e){}
		return dto;
	}
	
	public static long grabarListaElementosDelMenu(ConexionI conexion, 
					int idMenu, 
					byte idMomentoDia, 
					List<DtoElemento_ParaTabla> listaDtoParam) {
		// Returns -1 when Menu.grabarListaElementosDelMenu throws, and otherwise passes its result
		// through. The connection is neither opened nor closed here, so the caller owns it.
		long iCount = -1;
		try {
			iCount = Menu.grabarListaElementosDelMenu(conexion, idMenu, idMomentoDia, listaDtoParam);
		} catch (Exception e) {
		}
		return iCount;
	}
}
